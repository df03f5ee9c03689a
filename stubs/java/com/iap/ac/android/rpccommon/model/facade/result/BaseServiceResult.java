/*
 * Stand-in for the iap "ac" service models (outside SDK): the base of a service's result.
 */
package com.iap.ac.android.rpccommon.model.facade.result;

import java.io.Serializable;
import java.util.Map;

public class BaseServiceResult implements Serializable {
    public boolean success;
    public String errorCode;
    public String errorMessage;
    public Map<String, String> extendInfo;
}
