/*
 * Exposes wallet JS-API operations to web pages through one shared instance and reports each
 * outcome to a JSAPICallCallback as a fastjson object. Each call is turned into a foundation
 * delegate call, a verification engine call or a ZOLOZ call. Each wp operation runs checkInit
 * first and returns at once if it fails, so an uninitialised wallet gets an error callback and
 * nothing else runs. Most failures use the shape built by getErrorJSONResponce with code "-100".
 * Successes carry "success": true plus fields specific to the operation.
 */
package com.iap.wallet.servicelib.core.jsapi.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.verifyidentity.framework.engine.VIAction;
import com.alipay.mobile.verifyidentity.framework.engine.VIEngine;
import com.alipay.mobile.verifyidentity.framework.engine.VIEngineUtils;
import com.alipay.mobile.verifyidentity.framework.engine.VIResult;
import com.ap.zoloz.hummer.api.IZLZCallback;
import com.ap.zoloz.hummer.api.ZLZFacade;
import com.ap.zoloz.hummer.api.ZLZRequest;
import com.ap.zoloz.hummer.api.ZLZResponse;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.api.callback.JSAPICallCallback;
import com.iap.wallet.foundationlib.api.delegate.IWalletFoundationDelegate;
import com.iap.wallet.foundationlib.core.common.log.DLog;
import com.iap.wallet.foundationlib.core.jsapi.manager.DefaultJSAPICallManagerBridge;
import com.iap.wallet.foundationlib.core.jsapi.manager.IJSAPICallManagerBridge;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.servicelib.config.ServiceConfig;
import com.iap.wallet.servicelib.core.common.constants.ServiceConstants;
import com.iap.wallet.servicelib.core.common.model.model.verify.StartVerifyParam;
import com.iap.wallet.servicelib.core.mgr.ServiceLibManager;
import com.iap.wallet.servicelib.core.mgr.VerifyManager;

import java.util.HashMap;
import java.util.Map;

public class JSAPICall4ServiceManager {

	public static final String TAG = ServiceConstants.tag("JSAPICall4ServiceManager");
	/**
	 * Created lazily; volatile so that the double-checked locking in getInstance publishes a fully
	 * built object to other threads.
	 */
	public static volatile JSAPICall4ServiceManager mJSAPICallManager;
	/**
	 * Starts as DefaultJSAPICallManagerBridge and can be replaced through setCallManagerBridge;
	 * checkInit uses whichever bridge is set at the time of the call.
	 */
	public IJSAPICallManagerBridge mCallManagerBridge;

	public JSAPICall4ServiceManager() {
		mCallManagerBridge = new DefaultJSAPICallManagerBridge();
	}

	/**
	 * The first null check skips the lock once the instance exists, and the second check inside
	 * the lock stops two racing threads from both constructing one.
	 */
	public static JSAPICall4ServiceManager getInstance() {
		if (mJSAPICallManager == null) {
			synchronized (JSAPICall4ServiceManager.class) {
				if (mJSAPICallManager == null) {
					mJSAPICallManager = new JSAPICall4ServiceManager();
				}
			}
		}
		return mJSAPICallManager;
	}

	/**
	 * Lets the bridge run its own check first, then requires a common config for the current
	 * wallet type. On false it has already sent a -100 "not init success" error to the callback,
	 * so callers should only return and not report again.
	 */
	public boolean checkInit(JSAPICallCallback callback) {
		ACLog.d(TAG, "checkInit");
		mCallManagerBridge.checkInit(callback);

		String walletType = FoundationLibManager.getCurrentWalletType();
		if (FoundationLibManager.getCommonConfig(walletType) == null) {
			JSONObject result = getErrorJSONResponce("-100", "not init success");
			callback.onError(result);
			return false;
		}
		return true;
	}

	public void setCallManagerBridge(IJSAPICallManagerBridge bridge) {
		mCallManagerBridge = bridge;
	}

	/**
	 * Passes the credentials unchanged to the foundation delegate, which takes over the callback;
	 * with no delegate the caller gets a -100 error instead.
	 */
	public void wpCheckLogin(Context context, String phone, String passwordEncryptKey, String encryptPassword, String storageToken, JSAPICallCallback callback) {
		ACLog.d(TAG, "jsapi wpCheckLogin start");
		if (!checkInit(callback)) {
			return;
		}
		IWalletFoundationDelegate delegate = FoundationLibManager.getInstance().getWalletFoundationDelegate();
		if (delegate != null) {
			delegate.wpCheckLogin(context, phone, passwordEncryptKey, encryptPassword, storageToken, callback);
		} else {
			JSONObject result = getErrorJSONResponce("-100", "wpCheckLogin failed, delegate is null");
			callback.onError(result);
		}
	}

	public void wpEnterBic(final Context context, String recommendData, final JSAPICallCallback callCallback) {
		ACLog.d(TAG, "jsapi wpEnterBic start");

		if (!checkInit(callCallback)) {
			return;
		}
		try {
			Map<String, String> bicParams = new HashMap<String, String>();
			// The recommendation data reaches the verification engine under the key
			// secVIKeyRecommendData.
			bicParams.put("secVIKeyRecommendData", recommendData);
			// The engine answers through onFail or onSuccess; the catch below covers exceptions
			// thrown while starting enterBic, not ones thrown from these callbacks after enterBic
			// has returned.
			VIEngineUtils.enterBic(context, bicParams, new VIEngine.OnQueryResult() {

				@Override
				public void onFail() {
					JSONObject result = getErrorJSONResponce("-100", "wpEnterBic failed");
					callCallback.onError(result);
				}

				@Override
				public void onSuccess() {
					JSONObject result = new JSONObject();
					result.put("success", true);
					callCallback.onSuccess(result);
				}
			});
		} catch (Throwable throwable) {
			JSONObject result = getErrorJSONResponce("-100", "wpEnterBic failed, has exception");
			callCallback.onError(result);
		}
	}

	public void wpEnterBicList(Context activity, final JSAPICallCallback callback) {
		ACLog.d(TAG, "jsapi wpEnterBicList start");

		if (!checkInit(callback)) {
			return;
		}
		try {
			// enterVerifySetting reports a plain boolean, and false is turned into a -100 error
			// rather than treated as an exception.
			boolean result = VerifyManager.enterVerifySetting(activity, StartVerifyParam.newEnterSettingParam());
			if (result) {
				JSONObject json = new JSONObject();
				json.put("success", true);
				callback.onSuccess(json);
			} else {
				JSONObject errorResult = getErrorJSONResponce("-100", "wpEnterBicList failed, not success");
				callback.onError(errorResult);
			}
		} catch (Throwable t) {
			DLog.e(TAG, "enterBicList throw: " + t);
			JSONObject errorResult = getErrorJSONResponce("-100", "wpEnterBicList failed, has exception");
			callback.onError(errorResult);
		}
	}

	public void wpGetMetainfo(JSAPICallCallback callback) {
		ACLog.d(TAG, "jsapi wpGetMetainfo start");
		if (!checkInit(callback)) {
			return;
		}

		try {
			String metaInfo = ZLZFacade.getMetaInfo(FoundationLibManager.getApplication());
			ACLog.d(TAG, "wpGetMetainfo metaInfo = " + metaInfo);
			// Only null counts as failure here; any other value, even an empty string, is returned
			// under metaInfo.
			if (metaInfo == null) {
				JSONObject errorResult = getErrorJSONResponce("-100", "wpGetMetainfo failed, metaInfo is null");
				callback.onError(errorResult);
				return;
			}

			JSONObject json = new JSONObject();
			json.put("success", true);
			json.put("metaInfo", metaInfo);
			callback.onSuccess(json);
		} catch (Throwable t) {
			JSONObject errorResult = getErrorJSONResponce("-100", "wpGetMetainfo failed, has exception");
			callback.onError(errorResult);
		}
	}

	public void wpGetSecVIEnvData(Context context, JSAPICallCallback callback) {
		ACLog.d(TAG, "jsapi wpGetSecVIEnvData start");
		if (!checkInit(callback)) {
			return;
		}

		// Unlike wpGetMetainfo, both null and empty are rejected through TextUtils.isEmpty. There
		// is no try block, so an exception from getEngineEnvData propagates to the caller instead
		// of reaching the callback.
		String envData = VerifyManager.getEngineEnvData(context);
		if (TextUtils.isEmpty(envData)) {
			JSONObject errorResult = getErrorJSONResponce("-100", "wpGetSecVIEnvData failed, envData == null");
			callback.onError(errorResult);
			return;
		}

		JSONObject json = new JSONObject();
		json.put("success", true);
		json.put("envData", envData);
		callback.onSuccess(json);
	}

	public void wpGetUserInfo(JSAPICallCallback callback) {
		ACLog.d(TAG, "jsapi wpGetUserInfo start");
		if (!checkInit(callback)) {
			return;
		}

		IWalletFoundationDelegate delegate = FoundationLibManager.getInstance().getWalletFoundationDelegate();
		if (delegate != null) {
			delegate.wpGetUserInfo(callback);
		} else {
			JSONObject errorResult = getErrorJSONResponce("-100", "wpGetUserInfo failed, delegate is null");
			callback.onError(errorResult);
		}
	}

	public void wpLogout(Activity act, JSAPICallCallback callback) {
		ACLog.d(TAG, "jsapi wpLogout start");
		if (!checkInit(callback)) {
			return;
		}
		IWalletFoundationDelegate delegate = FoundationLibManager.getInstance().getWalletFoundationDelegate();
		if (delegate != null) {
			delegate.wpLogout(act, callback);
		} else {
			JSONObject errorResult = getErrorJSONResponce("-100", "wpLogout failed , delegate is null");
			callback.onError(errorResult);
		}
	}

	public void wpSecVIVerify(final Context context, String verifyId, final JSAPICallCallback callCallback) {
		ACLog.d(TAG, "jsapi wpSecVIVerify start");
		if (!checkInit(callCallback)) {
			return;
		}

		try {
			// Used when no service config exists for the current wallet type; when a config exists
			// its instId replaces this value, even if that field is null.
			String instId = "YOUR_INST_ID";
			final String walletType = FoundationLibManager.getCurrentWalletType();
			ServiceConfig config = ServiceLibManager.getServiceCommonConfig(walletType);
			if (config != null) {
				instId = config.instId;
			}

			String pageId = "start_verify";
			VerifyManager.startStandardVerify(context, verifyId, instId, pageId, new VIEngine.VIListener() {

				@Override
				public void onVerifyAction(VIAction action) {
					// Intermediate engine actions are only logged and never reach the JS callback.
					ACLog.d(TAG, "wpSecVIVerify onVerifyAction: " + action.getAction());
				}

				@Override
				public void onVerifyResult(VIResult result) {
					// Only a null result is reported as an error.
					if (result == null) {
						JSONObject json = getErrorJSONResponce("-100", "wpSecVIVerify failed, VIResult == null");
						callCallback.onError(json);
						return;
					}

					// Any non-null result goes to onSuccess with success true, whatever its
					// status; the status is sent as a string, e.g. 2 becomes code "2", so the page
					// must read code to learn the outcome.
					int resultStatus = result.getResult();
					ACLog.d(TAG, "wpSecVIVerify onVerifyResult: resultCode = " + resultStatus);
					JSONObject json = new JSONObject();
					json.put("code", String.valueOf(resultStatus));
					json.put("message", result.getMessage());
					json.put("success", true);
					callCallback.onSuccess(json);
				}
			});
		} catch (Throwable t) {
			DLog.e(TAG, "wpSecVIVerify throw: " + t);
			JSONObject json = getErrorJSONResponce("-100", "wpSecVIVerify failed, has exception");
			callCallback.onError(json);
		}
	}

	public void wpStartKyc(String country, String language, String publicKey, String zlzConfig, String h5ZloZConfig, Activity activity, JSAPICallCallback callCallback) {
		ACLog.d(TAG, "jsapi wpStartKyc start");
		if (!checkInit(callCallback)) {
			return;
		}

		try {
			ZLZRequest request = new ZLZRequest();
			// The activity itself is handed to the SDK through bizConfig under zlzContext.
			request.bizConfig.put("zlzContext", activity);
			// Joins language and country with a hyphen, e.g. "en" and "US" give "en-US"; a null
			// part appears as the text "null".
			String zlzLocale = String.format("%s-%s", language, country);
			request.bizConfig.put("zlzLocale", zlzLocale);
			request.bizConfig.put("public_key", publicKey);
			request.bizConfig.put("chameleon_config_path", "zoloz-lzd-vn-wallet-20210114.zip");
			request.zlzConfig = zlzConfig;

			ZLZFacade.getInstance().start(request, new IZLZCallback() {
				@Override
				public void onCompleted(ZLZResponse response) {
					// Completion and interruption both go through onSuccess, and the success flag
					// tells them apart. The flag is put after the response fields, so it overrides
					// any extInfo entry named success.
					JSONObject result = new JSONObject();
					extractResponseToResult(result, response, true);
					result.put("success", true);
					callCallback.onSuccess(result);
				}

				@Override
				public void onInterrupted(ZLZResponse response) {
					JSONObject result = new JSONObject();
					extractResponseToResult(result, response, false);
					result.put("success", false);
					callCallback.onSuccess(result);
				}
			});

		} catch (Throwable t) {
			JSONObject result = getErrorJSONResponce("-100", "wpStartKyc failed, has exception");
			callCallback.onError(result);
		}
	}

	/**
	 * Builds the failure object: success false plus the given errorCode and errorMessage.
	 */
	private JSONObject getErrorJSONResponce(String errorCode, String errorMsg) {
		JSONObject json = new JSONObject();
		json.put("success", false);
		json.put("errorCode", errorCode);
		json.put("errorMessage", errorMsg);
		return json;
	}

	/**
	 * A null response leaves result untouched.
	 */
	private void extractResponseToResult(JSONObject result, ZLZResponse response, boolean success) {
		if(response != null) {
			// The return code is stored under retCode for a completed run and under errorCode for
			// an interrupted one.
			if (success) {
				result.put("retCode", response.retCode);
			} else {
				result.put("errorCode", response.retCode);
			}
			Map<String, String> extInfo = response.extInfo;
			if (extInfo != null && extInfo.size() > 0) {
				// Each extInfo entry becomes a top-level field, so a key such as retCode in
				// extInfo replaces the code written just above.
				for (Map.Entry<String, String> entry : extInfo.entrySet()) {
					result.put(entry.getKey(), entry.getValue());
				}
			}
		}
	}
}
