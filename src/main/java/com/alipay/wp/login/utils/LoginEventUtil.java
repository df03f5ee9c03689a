/*
 * Reports login analytics as named events plus page start, end and destroy events. The event
 * overloads merge caller parameters over the funnel parameters registered for the event id, then
 * send the result through WalletLogEvent under the "iaps" biz code. The page methods log the page
 * and build a PageLogEvent. postPageEvent adds the PIN pages' source from their launching intent,
 * then hands the event to the ACMonitor for the current wallet's common config, or drops it with a
 * warning when no config exists.
 */
package com.alipay.wp.login.utils;

import android.content.Intent;

import com.alipay.wp.login.manager.event.LoginEventConstants;
import com.alipay.wp.login.manager.event.LoginEventFunnelConstants;
import com.alipay.wp.login.ui.activity.register.WalletCreatePinActivity;
import com.alipay.wp.login.ui.activity.register.WalletCreatePinConfirmActivity;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.log.ACMonitor;
import com.iap.ac.android.common.log.event.PageLogEvent;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.core.common.log.WalletLogEvent;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK内 主要是封装了上报埋点 --- 事件类型目前有两种 页面停留及点击事件
 */
public class LoginEventUtil
{
    public static final String TAG = "LoginEventUtil";

    public static final String BIZ_CODE = "iaps";

    public static void event(String eventId) {
        // With null params, only the funnel parameters for the id are sent, or no parameters at
        // all if the id has none.
        event(eventId, null);
    }

    public static void event(String eventId, String key, String value) {
        // A one-entry map; a null key or value is passed on as given, since HashMap accepts both.
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        event(eventId, params);
    }

    public static void event(String eventId, Map<String, String> params) {
        // Caller entries are put over the funnel entries, so on a shared key the caller's value
        // wins: funnel {step=1} with params {step=2, a=b} sends {step=2, a=b}. With no funnel map,
        // the caller's params are sent as they are.
        Map<String, String> funnelMap = LoginEventFunnelConstants.getInstance().getFunnelMap(eventId);
        if(params != null) {
            if(funnelMap != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    funnelMap.put(entry.getKey(), entry.getValue());
                }
                params = funnelMap;
            }
        } else {
            params = funnelMap;
        }

        ACLog.i(TAG, "eventName: " + LoginEventConstants.getInstance().getPathName(eventId) + " , eventId:" + eventId + ", params is " + params);
        // Null here only when both the caller's params and the funnel map were null.
        if(params != null) {
            WalletLogEvent.newLogger(BIZ_CODE, eventId).addParams(params).event();
        } else {
            WalletLogEvent.newLogger(BIZ_CODE, eventId).event();
        }
    }

    public static void pageStart(String pageId, Object page) {
        // page must not be null, because its class name is logged before the event is built.
        ACLog.i(TAG, "pageStart: pageId=" + pageId + ", pageName=" + page.getClass().getName());
        postPageEvent(new PageLogEvent(pageId, PageLogEvent.PageEvent.START, page, new HashMap<>()));
    }

    public static void pageEnd(String pageId, Object page) {
        ACLog.i(TAG, "pageEnd: pageId=" + pageId + ", pageName=" + page.getClass().getName());
        postPageEvent(new PageLogEvent(pageId, PageLogEvent.PageEvent.END, page, new HashMap<>()));
    }

    public static void pageDestroy(String pageId, Object page) {
        ACLog.i(TAG, "pageDestroy: pageId=" + pageId + ", pageName=" + page.getClass().getName());
        postPageEvent(new PageLogEvent(pageId, PageLogEvent.PageEvent.DESTORY, page, new HashMap<>()));
    }

    public static void postPageEvent(PageLogEvent pageEvent) {
        // Every page event is tagged with "iaps", while the monitor instance below is chosen by
        // the config's own biz code.
        pageEvent.bizCode = BIZ_CODE;
        FoundationCommonConfig commonConfig = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());

        // 创建PIN页面：从intent中取出页面来源并加入参数
        if (pageEvent.page instanceof WalletCreatePinActivity) {
            WalletCreatePinActivity activity = (WalletCreatePinActivity) pageEvent.page;
            Intent intent = activity.getIntent();
            // A missing extra yields null, which is still put into params under page_source.
            String pageSource = intent.getStringExtra(LoginConstants.KEY_CREATE_PIN_PAGE_SOURCE);
            pageEvent.params.put(LoginConstants.EVENT_PAGE_SOURCE, pageSource);
        } else if (pageEvent.page instanceof WalletCreatePinConfirmActivity) {
            WalletCreatePinConfirmActivity activity = (WalletCreatePinConfirmActivity) pageEvent.page;
            Intent intent = activity.getIntent();
            String pageSource = intent.getStringExtra(LoginConstants.KEY_CREATE_PIN_PAGE_SOURCE);
            pageEvent.params.put(LoginConstants.EVENT_PAGE_SOURCE, pageSource);
        }

        // Without a common config for the current wallet type, the page event is only logged as a
        // warning and never sent.
        if (commonConfig != null) {
            ACLog.d(TAG, "eventName: " + LoginEventConstants.getInstance().getPathName(pageEvent.pageId) + " , postPageEvent: pageEvent is " + pageEvent);
            ACMonitor.getInstance(commonConfig.bizCode).logPageEvent(pageEvent);
        } else {
            ACLog.w(TAG, "postPageEvent: commonConfig is null");
        }
    }
}
