package com.iap.wallet.processor.callback;

import com.iap.wallet.processor.Processor;
import com.iap.wallet.processor.context.ProcessContext;

import java.util.List;

/**
 * Hooks used by ProcessTemplate.run: prepareContext, then preProcessing, then the gathered
 * processors, and postProcessing always last, even after a failure.
 */
public abstract class ProcessCallback<C extends ProcessContext<?, ?>> {
    /**
     * prepare process before processing
     *
     * @return the process context
     */
    public abstract C prepareContext();

    /**
     * Do before processing.
     *
     * @param context process context
     */
    public void preProcessing(C context) {
    }

    /**
     * do after processing.
     *
     * @param context process context
     */
    public void postProcessing(C context) {
    }

    /**
     * Gather all processors here.
     *
     * @return processor list
     */
    public abstract List<Processor<C>> gatherProcessors();

    /**
     * handle exception happens in the whole process life cycle.
     *
     * @param exception the exception thrown
     * @param context   process context
     */
    public abstract void handleException(Throwable exception, C context);
}
