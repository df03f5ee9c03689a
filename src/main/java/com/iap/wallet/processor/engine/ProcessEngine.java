package com.iap.wallet.processor.engine;

import android.text.TextUtils;

import com.iap.ac.android.common.errorcode.IAPException;
import com.iap.ac.android.loglite.utils.LoggerWrapper;
import com.iap.wallet.processor.Processor;
import com.iap.wallet.processor.context.ProcessContext;

import java.util.List;

/**
 * the processor engine for a processor list
 *
 */
public class ProcessEngine {

    public static final String TAG = "ProcessEngine";

    /**
     * execute the processors
     *
     * @param processors     a list of processors
     * @param processContext the processor context
     * @throws IAPException exception
     */
    public static void execute(List<Processor> processors, ProcessContext processContext) throws IAPException {
        if (processContext == null) {
            return;
        }

        if (processors == null || processors.isEmpty()) {
            return;
        }

        printProcessorList(processors, processContext);

        // Stamped once per run, before the first processor, so every processor sees the same start
        // time.
        processContext.setStartTime(System.currentTimeMillis());
        // executor
        Processor preProcessor = null;
        // Processors run one after another in list order; the first thrown IAPException stops the
        // loop and reaches the caller.
        for (Processor processor : processors) {
            if (shouldSkipProcessor(processor, preProcessor, processContext)) {
                continue;
            }
            LoggerWrapper.d(TAG, "ProcessEngine execute processor begin: " + processor.getClass().getSimpleName() + ", request: " + processContext.getRequest());
            executeProcessor(processor, processContext);
            LoggerWrapper.d(TAG, "ProcessEngine execute processor end: " + processor.getClass().getSimpleName() + ", result: " + processContext.getResult());

            // Only processors that actually ran become the previous one, so a skipped processor
            // does not hide a duplicate around it.
            preProcessor = processor;
        }
    }

    /**
     * should skip processor
     *
     * @param processor  processor
     * @param preProcessor pre processor
     * @param processContext process context
     * @return should skip or not
     */
    public static boolean shouldSkipProcessor(Processor processor, Processor preProcessor, ProcessContext processContext) {
        if (processor == null) {
            return true;
        }
        if (processor.isSkipped(processContext)) {
            LoggerWrapper.d(TAG, "ProcessEngine skip processor: " + processor.getClass().getSimpleName());
            return true;
        }

        // Compares simple class names, not instances, so two adjacent entries of the same class
        // run only once, while the same class later in the list still runs.
        if (preProcessor != null && TextUtils.equals(preProcessor.getClass().getSimpleName(), processor.getClass().getSimpleName())) {
            LoggerWrapper.d(TAG, "ProcessEngine will not execute same processor twice continually: " + processor.getClass().getSimpleName());
            return true;
        }

        return false;
    }

    /**
     * Called before any processor runs; it currently logs nothing.
     */
    public static void printProcessorList(List<Processor> processors, ProcessContext processContext) {

    }

    /**
     * execute processor.
     * the sequence does not change, for a single transaction.
     * Sequence is:
     * check() -> preProcess() -> doProcess() -> postProcess().
     *
     * @param processor      processor instance
     * @param processContext processor context instance
     * @throws IAPException exception
     */
    public static void executeProcessor(Processor processor, ProcessContext processContext)
            throws IAPException {
        // If check throws, preProcess, doProcess and postProcess are not called for this
        // processor.
        processor.check(processContext);
        processor.preProcess(processContext);
        processor.doProcess(processContext);
        processor.postProcess(processContext);
    }

}
