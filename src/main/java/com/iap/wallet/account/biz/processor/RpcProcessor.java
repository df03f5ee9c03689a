/*
 * Base for RPC-backed steps that lets callers register interceptors to be notified around
 * processing. preProcess and postProcess do not call interceptors directly; they post a task to
 * the main thread, which then walks the list in insertion order, so notifications arrive after the
 * hook has returned and receive no context.
 */
package com.iap.wallet.account.biz.processor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.iap.wallet.processor.Processor;
import com.iap.wallet.processor.context.ProcessContext;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class RpcProcessor<C extends ProcessContext<?, ?>> implements Processor<C> {
    /**
     * Copy-on-write, so adding or removing an interceptor from another thread or from inside a
     * callback does not disturb an iteration already in progress, which works on a snapshot.
     */
    @NonNull
    public final CopyOnWriteArrayList<Interceptor> mInterceptors = new CopyOnWriteArrayList<>();

    @NonNull
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void addInterceptor(Interceptor interceptor) {
        mInterceptors.add(interceptor);
    }

    @Override
    public void postProcess(@NonNull final C context) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Interceptor interceptor : mInterceptors) {
                    interceptor.postProcess();
                }
            }
        });
    }

    @Override
    public void preProcess(@NonNull final C context) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Interceptor interceptor : mInterceptors) {
                    interceptor.preProcess();
                }
            }
        });
    }

    public void removeInterceptor(Interceptor interceptor) {
        mInterceptors.remove(interceptor);
    }

    public interface Interceptor {
        void postProcess();

        void preProcess();

    }

}
