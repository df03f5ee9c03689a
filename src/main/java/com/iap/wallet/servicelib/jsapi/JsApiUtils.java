package com.iap.wallet.servicelib.jsapi;

import android.app.Activity;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.iap.wallet.foundationlib.core.common.log.DLog;
import com.iap.wallet.foundationlib.core.jsapi.callback.WalletJSAPICallCallback;

/**
 * jsapi通用逻辑抽象
 *
 */
public class JsApiUtils {
    /**
     * 判断类名对应的类是否存在
     *
     * @param clsName 类名
     * @return 是否存在对应的类
     */
    public static boolean classExists(String clsName) {
        // Class.forName also runs static initialisers, so a failure there is caught and counted as
        // the class being missing.
        try {
            Class<?> cls = Class.forName(clsName);
            if (cls != null) {
                return true;
            }
        } catch (Throwable t) {
            // Catching Throwable covers ClassNotFoundException and linkage errors alike, and any
            // of them makes the method return false.
            DLog.e("JSAPIUtils", "check class [" + clsName + "] exception: " + t);
        }

        return false;
    }

    /**
     * 是否需要阻止接下来执行对应的JSAPI调用
     *
     * @param activity 当前页面
     * @param className JSAPI对应的类名
     * @param callback JSAPI调用回调
     * @return 是否需要阻止对应的调用
     */
    public static boolean shouldBlockCall(Activity activity, String className, WalletJSAPICallCallback callback) {
        // 判断页面不可用/或者JSAPI不存在，阻止继续执行JSAPI调用
        return isActivityInvalid(activity) || !checkJSAPIExist(className, callback);
    }

    /**
     * 判断activity是否不可用
     *
     * @param activity  需要参数判断的activity
     * @return 是否不可用
     */
    public static boolean isActivityInvalid(Activity activity) {
        // Activity.isDestroyed only exists from API 17 (JELLY_BEAN_MR1), so older devices can
        // check only null and isFinishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return true;
            }
        } else {
            if (activity == null || activity.isFinishing()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 检查钱包真实使用的回调class是否存在
     *
     * @param callback JSAPI调用回调
     * @return 是否不存在对应的处理这个JSAPI调用的Class,如果返回true，则表示兼容的callback不存在
     */
    public static boolean checkCallbackClass(WalletJSAPICallCallback callback) {
        // A false result here has already sent the one -100 error through checkJSAPIExist.
        if (!checkJSAPIExist("com.iap.wallet.foundationlib.core.jsapi.callback.WalletJSAPICallCallback", callback)) {
            return true;
        }
        return false;
    }

    /**
     * 检查外部钱包bizcode需要的JSAPI Class是否存在
     *
     * @param className 需要检查的JSAPI类名
     * @param callback JSAPI调用回调
     * @return 是否存在对应的步骤处理这个JSAPI调用的Class
     */
    public static boolean checkJSAPIExist(String className, WalletJSAPICallCallback callback) {
        if (classExists(className)) {
            return true;
        }

        // The caller gets the error through the callback, so the caller only has to stop on a
        // false return.
        DLog.e("JSAPIUtils", "checkJSAPIClassExist: " + className + " is not exist");
        sendErrorResult(callback, "-100", className + " is not exist");
        return false;
    }

    /**
     * 发送JSAPI调用结果给调用者
     *
     * @param callback  JSAPI调用回调
     * @param errorCode 错误码
     * @param errorMsg  错误描述
     */
    public static void sendErrorResult(WalletJSAPICallCallback callback, String errorCode, String errorMsg) {
        // The result holds success=false, errorCode and errorMessage; callback must not be null or
        // a NullPointerException is thrown.
        JSONObject result = new JSONObject();
        result.put("success", false);
        result.put("errorCode", errorCode);
        result.put("errorMessage", errorMsg);
        callback.onError(result);
    }
}
