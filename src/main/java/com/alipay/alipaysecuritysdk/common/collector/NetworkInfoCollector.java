/*
 * Takes a one-off snapshot of Wi-Fi state into public string fields: whether Wi-Fi is connected
 * and, when Wi-Fi is enabled, the BSSID, a Base64 form of the SSID and the signal strength. Each
 * part runs only if its permission is granted. Any exception is logged, and the fields filled so
 * far are kept, so callers must expect nulls.
 */
package com.alipay.alipaysecuritysdk.common.collector;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;

import com.alipay.alipaysecuritysdk.common.log.Logger;
import com.alipay.alipaysecuritysdk.common.util.PermissionUtils;

public final class NetworkInfoCollector {
    public String bssid;
    public Context context;
    public String deviceModel;
    public String imei;
    public String ipAddress;
    public String macAddress;
    public String networkType;
    public String osVersion;
    public volatile int state = 0;
    public String ssid;
    public String rssi;
    public String connected;

    public static NetworkInfoCollector collect(Context context) {
        NetworkInfoCollector ni = new NetworkInfoCollector();
        ni.context = context;
        try {
            // Without this permission connected stays null; otherwise it holds "true" or "false".
            if (PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                // A null NetworkInfo throws here, which skips the Wi-Fi block below.
                ni.connected = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected() + "";
            }
            if (PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // A missing or disabled Wi-Fi manager leaves bssid, ssid and rssi null.
                if (manager != null && manager.isWifiEnabled()) {
                    WifiInfo info = manager.getConnectionInfo();
                    ni.bssid = info.getBSSID();
                    // The SSID bytes use the default charset, and the system may return the SSID
                    // wrapped in quotes.
                    ni.ssid = Base64.encodeToString(info.getSSID().getBytes(), Base64.URL_SAFE);
                    // The RSSI is stored as a decimal dBm string, for example "-55".
                    ni.rssi = info.getRssi() + "";
                }
            }
        } catch (Exception e) {
            Logger.error("SEC_SDK-tool", e);
        }
        // The object is returned even after a failure, and deviceModel, imei, ipAddress,
        // macAddress, networkType, osVersion and state are never set here.
        return ni;
    }
}
