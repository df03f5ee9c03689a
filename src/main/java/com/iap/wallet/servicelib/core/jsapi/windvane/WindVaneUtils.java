/*
 * Builds the error reply shared by the plugins: a JSON object with success false, errorCode and
 * errorMessage. It is delivered through the callback's onSuccess, so the page detects the failure
 * from the success flag.
 */
package com.iap.wallet.servicelib.core.jsapi.windvane;

import com.alibaba.fastjson.JSONObject;
import com.iap.wallet.servicelib.core.jsapi.callback.WindVaneJSAPICallCallback;

public class WindVaneUtils {

    public static void callBackErrorJSONResponse(WindVaneJSAPICallCallback callbackJSAPIContext, String errorCode, String errorMessage) {
        callbackJSAPIContext.onSuccess(getErrorJSONResponce(errorCode, errorMessage));
    }


    public static JSONObject getErrorJSONResponce(String errorCode, String msg) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("success", Boolean.FALSE);
        jsonObject.put("errorCode", errorCode);
        jsonObject.put("errorMessage", msg);
        return jsonObject;
    }

    /**
     * Returns true only after it has already sent a -100 "context is null" reply for a null
     * webview or context, so callers should return on true without replying again.
     */
    public static boolean isContextNull(WindVaneJSAPICallCallback callbackJSAPIContext) {
        if (callbackJSAPIContext.getWebview() == null || callbackJSAPIContext.getWebview().getContext() == null) {
            callbackJSAPIContext.onSuccess(getErrorJSONResponce("-100", "context is null"));
            return true;
        }
        return false;
    }


}
