/*
 * Parks callbacks under integer keys and delivers results to them on the main thread: sendResult
 * posts a message carrying the key and the result, and handleMessage looks up and removes the
 * matching callback before invoking it.
 */
package com.iap.wallet.account.biz.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.iap.ac.android.rpccommon.model.facade.result.BaseServiceResult;
import com.iap.wallet.account.biz.callback.BaseCallback;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager implements Handler.Callback {
    public final Map<Integer, BaseCallback<?>> mCallbackMap = new HashMap<>();
    public final Handler mMainHandler = new Handler(Looper.getMainLooper(), this);

    public void addCallback(int key, @NonNull BaseCallback<?> callback) {
        mCallbackMap.put(key, callback);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Removing the entry means each callback fires at most once; a result for an unknown or
        // already used key is dropped.
        BaseCallback callback = mCallbackMap.remove(msg.arg1);
        if (callback != null) {
            callback.onResult((BaseServiceResult) msg.obj);
        }
        return false;
    }

    public void sendResult(int key, @NonNull BaseServiceResult serviceResult) {
        Message message = Message.obtain(mMainHandler);
        message.arg1 = key;
        message.obj = serviceResult;
        mMainHandler.sendMessage(message);
    }
}
