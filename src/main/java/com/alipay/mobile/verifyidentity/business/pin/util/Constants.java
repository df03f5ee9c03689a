/*
 * Defines one public static string constant named TAG.
 */
package com.alipay.mobile.verifyidentity.business.pin.util;

public class Constants {
	public static final String TAG = "WalletUI";
}
