package com.iap.wallet.processor;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.iap.ac.android.common.errorcode.IAPException;
import com.iap.wallet.processor.context.ProcessContext;

/**
 * the processor interface definition
 */
public interface Processor<C extends ProcessContext<?, ?>> {

    /**
     * check pre-condition, 1. when is login. 2. some parameter. 3. as long as others...
     *
     * @param context process context that is modified between processors
     * @throws IAPException the exception thrown for some reason check fail
     */
    void check(@NonNull C context) throws IAPException;

    /**
     * do-process
     *
     * @param context            process context that is modified between processors
     * @throws IAPException the exception thrown for some reason check fail
     */
    @WorkerThread
    void doProcess(@NonNull C context) throws IAPException;

    /**
     * before processing
     *
     * @param context process context that is modified between processors
     */
    void preProcess(@NonNull C context);

    /**
     * after processing
     *
     * @param context process context that is modified between processors
     */
    void postProcess(@NonNull C context);

    /**
     * is skipped or not, some processor can be processed on-conditions
     *
     * @param context when some flag is set, means that can do this job. you can get these flags
     *                from the context.
     * @return return true if the processor you want to execute is skipped
     */
    boolean isSkipped(@NonNull C context);
}
