/*
 * Wraps one RDSClient around a single page's risk-data session. The constructor runs the client's
 * static init, creates the client and opens the page with metadata from getInitData. The on*
 * methods then forward UI events (clicks, typed text, focus changes, touches) to the client and
 * log them at debug level. getRDSData ends the page and returns the client's packed result.
 * Callers should construct first, report events while the page is live, and call getRDSData last.
 */
package com.alipay.wp.login.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.alipaysecuritysdk.rds.v2.face.RDSClient;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A helper class to call the RDS client
 **/
public class RDSHelper {
    public static final String TAG = "RDSHelperTag";

    public final Context mContext;

    public final RDSClient mRDSClient;

    /**
     * mContext is assigned before getInitData runs, because getInitData reads it to look up the
     * app version; the page is opened with those values as soon as the client exists.
     */
    public RDSHelper(Context context, String pageName) {
        mContext = context;
        RDSClient.init(context); // RDS初始化方法
        mRDSClient = new RDSClient();
        Map<String, String> initData = getInitData(pageName);
        mRDSClient.onPage(context, initData, false);
    }

    /**
     * Builds the page-start metadata: the app id comes from the current wallet type's common
     * config, the version from LoginUtils, the page name from the caller, and the other keys are
     * sent as empty strings.
     */
    public Map<String, String> getInitData(String pageName) {
        Map<String, String> map = new HashMap<>();
        map.put("appname", FoundationLibManager.getCommonConfig(
                FoundationLibManager.getCurrentWalletType()).appId);
        map.put("appver", LoginUtils.getAppVersion(mContext));
        map.put("user", "");
        map.put("pagesrc", "");
        map.put("pageName", pageName);
        map.put("refPageName", "");
        map.put("appkey", "");
        map.put("pbswitch", "v3"); // 设置使用v3版本协议
        ACLog.d(TAG, "getInitData:  " + map);
        return map;
    }

    public String getRDSData() {
        // Passes an empty string as the second argument, and returns whatever the client produces
        // after closing the page.
        return mRDSClient.onPageEndAndZip(mContext, "");
    }

    public void onControlClick(String pageName, String controlName) {
        ACLog.d(TAG, String.format("onControlClick: pageName=%s,controlName=%s",
                pageName, controlName));
        mRDSClient.onControlClick(pageName, controlName);
    }

    /**
     * The parameters follow the shape of TextWatcher.onTextChanged; before is not read here.
     */
    public void onKeyDown(String pageName, String controlName, CharSequence s, int start,
                          int before, int count) {
        // The reported text is the prefix that ends just after the changed characters, e.g. s =
        // "abcd", start = 2, count = 1 gives toIndex 3 and text "abc".
        int toIndex = start + count;
        try {
            // If toIndex exceeds the length of s, subSequence throws; the catch below logs it and
            // the event is dropped rather than crashing the text callback.
            String text = s.subSequence(0, toIndex).toString();
            ACLog.d(TAG, String.format("onKeyDown: pageName=%s, controlName=%s, value=%s", pageName
                    , controlName, text));
            // An empty prefix, e.g. start = 0 and count = 0, is not sent to the client.
            if (!TextUtils.isEmpty(text)) {
                mRDSClient.onKeyDown(pageName, controlName, text);
            }
        } catch (Throwable e) {
            ACLog.e("RDSHelper", "Throwable:" + e);
        }
    }

    public void onLostFocus(String pageName, String controlName, boolean hasFocus) {
        ACLog.d(TAG, String.format("onLostFocus: "
                + "pageName=%s,controlName=%s, hasFocus=%s", pageName, controlName, hasFocus));
        mRDSClient.onLostFocus(pageName, controlName, hasFocus);
    }

    public void onTouchScreen(String pageName, String controlName, double x, double y) {
        ACLog.d(TAG, String.format("onLostFocus: "
                + "pageName=%s,controlName=%s, x=%s,y=%s", pageName, controlName, x, y));
        mRDSClient.onTouchScreen(pageName, controlName, x, y);
    }
}
