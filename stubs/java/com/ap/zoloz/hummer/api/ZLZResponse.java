/*
 * Stand-in for the Zoloz face-KYC SDK's response (outside device SDK): a result code and extra
 * values.
 */
package com.ap.zoloz.hummer.api;

import java.util.HashMap;
import java.util.Map;

public class ZLZResponse {
    public String retCode;
    public Map<String, String> extInfo = new HashMap<>();

    public ZLZResponse(String retCode) {
        this.retCode = retCode;
    }
}
