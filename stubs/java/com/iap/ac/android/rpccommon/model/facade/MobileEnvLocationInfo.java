/*
 * Stand-in for the iap "ac" RPC common models (outside SDK): where the device is, as sent with
 * each request (left empty by this app).
 */
package com.iap.ac.android.rpccommon.model.facade;

public class MobileEnvLocationInfo {
}
