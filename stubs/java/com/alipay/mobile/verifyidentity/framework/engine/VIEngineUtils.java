/*
 * Stand-in for the identity-verification SDK (outside SDK): turns on a recommended biometric method.
 * It succeeds when recommend data is given; the answer comes later on the main thread.
 */
package com.alipay.mobile.verifyidentity.framework.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

public class VIEngineUtils {
    public static final String KEY_RECOMMEND_DATA = "secVIKeyRecommendData";

    public static void enterBic(Context context, Map<String, String> params, final VIEngine.OnQueryResult callback) {
        final boolean hasData = params != null && !TextUtils.isEmpty(params.get(KEY_RECOMMEND_DATA));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (hasData) {
                    callback.onSuccess();
                } else {
                    callback.onFail();
                }
            }
        });
    }
}
