/*
 * Stand-in for the iap "ac" service models (outside SDK): where the device is; the app sends it empty.
 */
package com.iap.ac.android.rpccommon.model.facade;

public class MobileEnvLocationInfo {
}
