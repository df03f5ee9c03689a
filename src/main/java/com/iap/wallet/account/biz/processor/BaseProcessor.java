/*
 * Gives processors empty preProcess and postProcess hooks, so a subclass writes only the other
 * Processor methods.
 */
package com.iap.wallet.account.biz.processor;

import androidx.annotation.NonNull;

import com.iap.wallet.processor.Processor;
import com.iap.wallet.processor.context.ProcessContext;

public abstract class BaseProcessor<C extends ProcessContext<?, ?>> implements Processor<C> {

    @Override
    public void preProcess(@NonNull C context) {
    }

    @Override
    public void postProcess(@NonNull C context) {
    }
}
