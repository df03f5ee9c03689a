/*
 * Runs a request through a processor list with ProcessTemplate and returns the same result object
 * it was given, whose success flag and error fields tell the caller the outcome.
 */
package com.iap.wallet.processor.template;

import com.iap.ac.android.rpccommon.model.facade.request.BaseServiceRequest;
import com.iap.ac.android.rpccommon.model.facade.result.BaseServiceResult;
import com.iap.wallet.processor.Processor;
import com.iap.wallet.processor.callback.ProcessCallback;
import com.iap.wallet.processor.context.ProcessContext;
import com.iap.wallet.processor.util.ExceptionHandler;

import java.util.List;

/**
 * Process Template Adapter
 *
 */
public class ProcessTemplateAdapter {

    public static <Req extends BaseServiceRequest, Res extends BaseServiceResult, Ctx extends ProcessContext<Req, Res>, Pro extends Processor>
    Res run(final Req request, final Res result, final Ctx processContext, final List<Pro> processors) {
        ProcessTemplate.run(new ProcessCallback<Ctx>() {

            @Override
            public Ctx prepareContext() {
                processContext.setRequest(request);
                processContext.setResult(result);
                // Success is assumed up front, so it stays true unless a processor or
                // ExceptionHandler clears it.
                result.success = true;
                return processContext;
            }

            @Override
            public List<Processor<Ctx>> gatherProcessors() {
                // The raw cast lets a list of any Processor subtype serve as the callback's typed
                // list.
                return (List) processors;
            }

            @Override
            public void handleException(Throwable exception, Ctx context) {
                // Failures are written into the shared result, not into the context.
                ExceptionHandler.handle(exception, result);
            }
        });
        return result;
    }
}
