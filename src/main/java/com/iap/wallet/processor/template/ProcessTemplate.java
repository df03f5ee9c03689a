/*
 * Drives one ProcessCallback through its lifecycle: prepare the context, run preProcessing, then
 * execute the gathered processors through ProcessEngine.
 */
package com.iap.wallet.processor.template;

import com.iap.wallet.processor.callback.ProcessCallback;
import com.iap.wallet.processor.context.ProcessContext;
import com.iap.wallet.processor.engine.ProcessEngine;

/**
 * the template class of context processors
 *
 */
public class ProcessTemplate {
    public static void run(ProcessCallback callback) {
        // Stays null if prepareContext throws, so handleException and postProcessing then receive
        // null.
        ProcessContext context = null;
        try {
            context = callback.prepareContext();
            callback.preProcessing(context);
            ProcessEngine.execute(callback.gatherProcessors(), context);
        } catch (Throwable throwable) {
            callback.handleException(throwable, context);
        } finally {
            // postProcessing runs on success and on failure alike, and an exception it throws also
            // goes to handleException.
            try {
                callback.postProcessing(context);
            } catch (Throwable throwable) {
                callback.handleException(throwable, context);
            }
        }
    }
}
