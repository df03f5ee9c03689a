/*
 * Stand-in for the iap "ac" service models (outside SDK): the base of a request handed to a service.
 */
package com.iap.ac.android.rpccommon.model.facade.request;

import java.util.Map;

public class BaseServiceRequest {
    public Map<String, String> extParams;
}
