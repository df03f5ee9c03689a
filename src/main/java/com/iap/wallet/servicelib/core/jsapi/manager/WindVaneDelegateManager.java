/*
 * Holds one shared map from JS-API method name to the WindVane delegate that executes it;
 * registerWindVaneDelegate fills it and getWindVaneDelegateList returns it.
 */
package com.iap.wallet.servicelib.core.jsapi.manager;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import java.util.HashMap;

public class WindVaneDelegateManager {

	public static volatile WindVaneDelegateManager instance;
	public HashMap<String, WindVaneDelegateManager.WindVaneDelegate> mWindVaneDelegateList = new HashMap<String, WindVaneDelegateManager.WindVaneDelegate>();

	public static WindVaneDelegateManager getInstance() {
		if (instance == null) {
			synchronized (WindVaneDelegateManager.class) {
				if (instance == null) {
					instance = new WindVaneDelegateManager();
				}
			}
		}
		return instance;
	}

	public HashMap<String, WindVaneDelegate> getWindVaneDelegateList() {
		return mWindVaneDelegateList;
	}

	/**
	 * Empty or null names and null delegates are ignored, and registering an existing name
	 * replaces its delegate.
	 */
	public void registerWindVaneDelegate(String method, WindVaneDelegate delegate) {
		if (!TextUtils.isEmpty(method) && delegate != null) {
			mWindVaneDelegateList.put(method, delegate);
		}
	}

	public interface WindVaneDelegate {

		boolean execute(String action, String params, WVCallBackContext callBackContext);
	}
}
