/*
 * Stand-in for the Zoloz face-KYC SDK's request (outside device SDK): the host's settings for the
 * flow and the client config the server handed out.
 */
package com.ap.zoloz.hummer.api;

import java.util.HashMap;
import java.util.Map;

public class ZLZRequest {
    public Map<String, Object> bizConfig = new HashMap<>();
    public String zlzConfig;
}
