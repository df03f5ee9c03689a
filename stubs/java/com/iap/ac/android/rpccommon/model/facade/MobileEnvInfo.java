/*
 * Stand-in for the iap "ac" service models (outside SDK): the device environment sent with a request.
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
    public Map<String, String> extendInfo;
    public String appVersion;
    public String tokenId;
    public String umidToken;
    public String locale;
    public MobileEnvLocationInfo locationInfo;
}
