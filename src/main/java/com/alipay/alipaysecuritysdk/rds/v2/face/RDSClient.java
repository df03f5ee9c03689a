/*
 * Collects one page's risk data in memory and hands it back as a compressed string. onPage
 * replaces the page object and the event list, and each event method appends through the
 * synchronized addEvent. onPageEndAndZip then wraps page, events, optional device data and ext
 * into one JSON object. The static context set by init is shared by all instances and is used only
 * when the end call gets no context.
 */
package com.alipay.alipaysecuritysdk.rds.v2.face;

import android.content.Context;

import com.alipay.alipaysecuritysdk.apdid.face.APSecuritySdk;
import com.alipay.alipaysecuritysdk.common.collector.NetworkInfoCollector;
import com.alipay.alipaysecuritysdk.common.collector.SignatureUtils;
import com.alipay.alipaysecuritysdk.common.compress.GzipCompressor;
import com.alipay.alipaysecuritysdk.common.log.Logger;
import com.alipay.alipaysecuritysdk.common.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Risk data of one page: the page's init data, the device and the page, click, key, focus and
 * touch events in the order they came. onPageEndAndZip hands it over as gzip + Base64 JSON.
 */
public class RDSClient {
    private static Context sContext;

    private JSONObject mPage = new JSONObject();
    private JSONArray mEvents = new JSONArray();

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * Starts a page; the flag is not used here.
     */
    public synchronized void onPage(Context context, Map<String, String> initData, boolean flag) {
        mPage = new JSONObject();
        mEvents = new JSONArray();
        try {
            mPage.put("init", initData != null ? new JSONObject(initData) : new JSONObject());
        } catch (Exception e) {
            Logger.error("SEC_SDK-rds", e);
        }
        // The opening event carries initData's "pageName" entry as its page; control and value are
        // left out.
        addEvent("page", initData != null ? initData.get("pageName") : null, null, null);
    }

    public void onControlClick(String pageName, String controlName) {
        addEvent("click", pageName, controlName, null);
    }

    public void onKeyDown(String pageName, String controlName, String text) {
        addEvent("key", pageName, controlName, text);
    }

    public void onLostFocus(String pageName, String controlName, boolean hasFocus) {
        addEvent("focus", pageName, controlName, String.valueOf(hasFocus));
    }

    public void onTouchScreen(String pageName, String controlName, double x, double y) {
        // Doubles print in Java's string form, so x 12.5 and y 40 give "12.5,40.0".
        addEvent("touch", pageName, controlName, x + "," + y);
    }

    /**
     * Ends the page: returns everything recorded since onPage, compressed, and starts empty again.
     * extData, when given, is sent along as "ext".
     */
    public synchronized String onPageEndAndZip(Context context, String extData) {
        try {
            JSONObject data = new JSONObject();
            data.put("page", mPage);
            data.put("events", mEvents);
            Context ctx = context != null ? context : sContext;
            // Without any context the device block is left out rather than failing the call.
            if (ctx != null) {
                data.put("device", device(ctx));
            }
            if (!StringUtils.isEmpty(extData)) {
                data.put("ext", extData);
            }
            // Only the events are cleared here; mPage stays until the next onPage. The reset comes
            // after the JSON is built, so a failure while collecting the device keeps the events
            // for a later call.
            mEvents = new JSONArray();
            return GzipCompressor.compressToBase64(data.toString());
        } catch (Exception e) {
            Logger.error("SEC_SDK-rds", e);
            // Callers get "" rather than null on any failure.
            return "";
        }
    }

    /**
     * Synchronized so that events from the unsynchronized event methods are appended one at a time
     * and never while onPage or the end call runs.
     */
    private synchronized void addEvent(String type, String pageName, String controlName, String value) {
        try {
            JSONObject event = new JSONObject();
            event.put("type", type);
            event.put("page", pageName);
            event.put("control", controlName);
            // org.json drops a key whose value is null, so a missing page, control or value leaves
            // that key out of the event.
            event.put("value", value);
            event.put("time", System.currentTimeMillis());
            mEvents.put(event);
        } catch (Exception e) {
            Logger.error("SEC_SDK-rds", e);
        }
    }

    private static JSONObject device(Context context) throws Exception {
        NetworkInfoCollector network = NetworkInfoCollector.collect(context);
        JSONObject device = new JSONObject();
        // The first call in a process may create and store the apdid.
        device.put("apdid", APSecuritySdk.getInstance(context).getTokenResult().apdid);
        device.put("appVersion", SignatureUtils.getVersionName(context));
        device.put("wifiConnected", network.connected);
        device.put("bssid", network.bssid);
        device.put("ssid", network.ssid);
        device.put("rssi", network.rssi);
        return device;
    }
}
