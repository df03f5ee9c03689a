/*
 * Stand-in for the Zoloz face-KYC SDK's entry point (outside device SDK). getMetaInfo describes
 * this device and app as JSON. start() has no camera or face capture here: it checks the request
 * (a live Activity under "zlzContext" and a client config) and answers later on the main thread,
 * as the SDK's own screens would, completed when the request holds, else interrupted.
 */
package com.ap.zoloz.hummer.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class ZLZFacade {
    public static final String RET_SUCCESS = "SUCCESS";
    public static final String RET_INVALID_ARGUMENT = "INVALID_ARGUMENT";

    private static final ZLZFacade INSTANCE = new ZLZFacade();

    public static ZLZFacade getInstance() {
        return INSTANCE;
    }

    public static String getMetaInfo(Context context) {
        if (context == null) {
            return null;
        }
        JSONObject meta = new JSONObject();
        meta.put("deviceType", "android");
        meta.put("osVersion", Build.VERSION.RELEASE);
        meta.put("deviceModel", Build.MODEL);
        meta.put("appName", context.getPackageName());
        try {
            meta.put("appVersion", context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            meta.put("appVersion", "");
        }
        return meta.toJSONString();
    }

    public void start(ZLZRequest request, final IZLZCallback callback) {
        Object context = request.bizConfig.get("zlzContext");
        final boolean valid = context instanceof Activity && !((Activity) context).isFinishing()
                && !TextUtils.isEmpty(request.zlzConfig);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    callback.onCompleted(new ZLZResponse(RET_SUCCESS));
                } else {
                    callback.onInterrupted(new ZLZResponse(RET_INVALID_ARGUMENT));
                }
            }
        });
    }
}
