/*
 * Stand-in for the iap "ac" RPC common models (outside SDK): the device and app facts sent with
 * each request as "envInfo". Public fields, so fastjson writes them all.
 */
package com.iap.ac.android.rpccommon.model.facade;

import java.util.Map;

public class MobileEnvInfo {
    public String clientIp;
    public String terminalType;
    public String osType;
    public String sourcePlatform;
    public String osVersion;
    public String sdkVersion;
    public String appVersion;
    public String tokenId;
    public String umidToken;
    public String locale;
    public Map<String, String> extendInfo;
    public MobileEnvLocationInfo locationInfo;
}
