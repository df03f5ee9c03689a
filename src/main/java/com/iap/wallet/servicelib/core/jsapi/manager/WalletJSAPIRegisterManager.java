/*
 * Registers the wallet JS-API names with the web containers that the foundation delegate asks for.
 * With Griver enabled and its class present, each extension class is bound to the method names it
 * serves, and a network permission extension and a user-agent extension are installed. With
 * WindVane enabled, method names are mapped to plugin delegates in WindVaneDelegateManager, and a
 * plugin class is registered under WPJSBridge. With no delegate, nothing is registered.
 */
package com.iap.wallet.servicelib.core.jsapi.manager;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.griver.api.common.GriverExtensionManifest;
import com.alibaba.griver.api.common.webview.GriverUserAgentExtension;
import com.alibaba.griver.base.common.bridge.GriverNetworkPermissionExtension;
import com.alibaba.griver.core.Griver;
import com.alibaba.griver.core.bridge.GriverBridgeManifest;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.api.delegate.IWalletFoundationDelegate;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.servicelib.core.common.constants.ServiceConstants;
import com.iap.wallet.servicelib.core.jsapi.extension.NavigationBridgeExtension;
import com.iap.wallet.servicelib.core.jsapi.extension.WalletCommonBridgeExtension;
import com.iap.wallet.servicelib.core.jsapi.extension.WalletKycBridgeExtension;
import com.iap.wallet.servicelib.core.jsapi.extension.WalletLoginStatusExtension;
import com.iap.wallet.servicelib.core.jsapi.extension.WalletRpcBridgeExtension;
import com.iap.wallet.servicelib.core.jsapi.extension.WalletUserAgentExtension;
import com.iap.wallet.servicelib.core.jsapi.extension.WalletVerifyBridgeExtension;
import com.iap.wallet.servicelib.core.jsapi.windvane.LazadaCommonWVPlugin;
import com.iap.wallet.servicelib.core.jsapi.windvane.LazadaVerifyWVPlugin;
import com.zoloz.builder.plugin.ZLZCommonH5PluginImpl;

import java.lang.reflect.Method;
import java.util.Arrays;

public class WalletJSAPIRegisterManager {

	public static final String TAG = ServiceConstants.tag("WalletJSAPIRegisterManager");

	/**
	 * Lazily created and volatile for the double-checked locking in getInstance.
	 */
	public static volatile WalletJSAPIRegisterManager mInstance;

	/**
	 * Set once registerWindVaneDelegate has filled the delegate map; later calls return early, so
	 * the mapping happens once per instance.
	 */
	public boolean isRegistered = false;

	public static WalletJSAPIRegisterManager getInstance() {
		if (mInstance == null) {
			synchronized (WalletJSAPIRegisterManager.class) {
				if (mInstance == null) {
					mInstance = new WalletJSAPIRegisterManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Register Bridge Extension
	 */
	public void registerBridge(String pushAppId) {
		// A null delegate skips both container branches, leaving only the final log.
		IWalletFoundationDelegate delegate = FoundationLibManager.getInstance().getWalletFoundationDelegate();

		if (delegate != null && delegate.isRegisterGriverJSAPI()) {
			// Griver is looked up by class name first, so the Griver calls below run only when
			// that library is present at runtime.
			if (WalletUtils.checkClassExist("com.alibaba.griver.core.Griver")) {
				// Each manifest binds one extension class to the JS method names it handles, so a
				// page call to a listed name is routed to that class.
				Griver.registerBridge(new GriverBridgeManifest(WalletVerifyBridgeExtension.class, Arrays.asList("wpGetSecVIEnvData", "wpSecVIVerify", "wpEnterBicList", "wpEnterBic")));
				Griver.registerBridge(new GriverBridgeManifest(WalletCommonBridgeExtension.class, Arrays.asList("wpEncryptContent", "wpExitApp", "wpGetEnvData", "wpGetLanguage", "wpSetLanguage")));
				Griver.registerBridge(new GriverBridgeManifest(NavigationBridgeExtension.class, Arrays.asList("navigateToOutside")));
				Griver.registerBridge(new GriverBridgeManifest(WalletRpcBridgeExtension.class, Arrays.asList("wpRpc")));
				Griver.registerBridge(new GriverBridgeManifest(WalletLoginStatusExtension.class, Arrays.asList("wpCheckLogin", "wpLogout", "wpGetUserInfo")));
				Griver.registerBridge(new GriverBridgeManifest(WalletKycBridgeExtension.class, Arrays.asList("wpGetMetainfo", "wpStartKyc")));
				Griver.registerBridge(new GriverBridgeManifest(ZLZCommonH5PluginImpl.class, Arrays.asList("zolozFoundation", "hummerFoundation", "zimIdentity")));

				GriverNetworkPermissionExtension permissionExtension = new GriverNetworkPermissionExtension() {
					@Override
					public boolean shouldApplyPermission(Page page) {
						ACLog.d(TAG, "GriverNetworkPermissionExtension shouldApplyPermission return true, not pop permission dialog");
						return false;
					}
				};

				Griver.registerExtension(new GriverExtensionManifest(GriverNetworkPermissionExtension.class, permissionExtension));

				WalletUserAgentExtension userAgentExtension = new WalletUserAgentExtension();
				// Installs the wallet's user-agent extension in Griver's user-agent extension
				// slot.
				Griver.registerExtension(new GriverExtensionManifest(GriverUserAgentExtension.class, userAgentExtension));
			}
		}

		if (delegate != null && delegate.isRegisterWindVaneJSAPI()) {
			registerWindVaneDelegate();
			// The delegate map is filled just above, before the plugin class is registered by its
			// fully qualified name string.
			WVPluginManager.registerPlugin("WPJSBridge", "com.iap.wallet.servicelib.core.jsapi.windvane.WalletWVPlugin");
		}
		ACLog.d(TAG, "registerBridge finish");
	}

	public void registerWindVaneDelegate() {
		if (isRegistered) {
			return;
		}

		// The common method names all share one common plugin instance; registering the same name
		// again would replace its entry in the map.
		WindVaneDelegateManager.getInstance().registerWindVaneDelegate("wpEncryptContent", LazadaCommonWVPlugin.getInstance());
		WindVaneDelegateManager.getInstance().registerWindVaneDelegate("wpLogout", LazadaCommonWVPlugin.getInstance());
		WindVaneDelegateManager.getInstance().registerWindVaneDelegate("wpGetUserInfo", LazadaCommonWVPlugin.getInstance());
		WindVaneDelegateManager.getInstance().registerWindVaneDelegate("wpGetEnvData", LazadaCommonWVPlugin.getInstance());
		WindVaneDelegateManager.getInstance().registerWindVaneDelegate("wpGetLanguage", LazadaCommonWVPlugin.getInstance());
		WindVaneDelegateManager.getInstance().registerWindVaneDelegate("wpRpc", LazadaCommonWVPlugin.getInstance());

		// Verification method names map to the verify plugin instance.
		WindVaneDelegateManager.getInstance().registerWindVaneDelegate("wpGetSecVIEnvData", LazadaVerifyWVPlugin.getInstance());
		WindVaneDelegateManager.getInstance().registerWindVaneDelegate("wpSecVIVerify", LazadaVerifyWVPlugin.getInstance());
		WindVaneDelegateManager.getInstance().registerWindVaneDelegate("wpEnterBicList", LazadaVerifyWVPlugin.getInstance());
		WindVaneDelegateManager.getInstance().registerWindVaneDelegate("wpEnterBic", LazadaVerifyWVPlugin.getInstance());

		// The login plugin is obtained through reflection; when that class is absent the helper
		// returns null and wpCheckLogin gets no WindVane delegate.
		WindVaneDelegateManager.WindVaneDelegate loginDelegate = getLoginWVDelegate("com.alipay.wp.login.jsapi.windvane.LazadaLoginStatusWVPlugin",
				"getInstance");
		if (loginDelegate != null) {
			WindVaneDelegateManager.getInstance().registerWindVaneDelegate("wpCheckLogin", loginDelegate);
		}

		// Set even when the login delegate was missing, so later calls do not retry the reflective
		// lookup.
		isRegistered = true;
	}

	/**
	 * Calls the named static no-argument method with a null receiver and casts its result. Any
	 * failure (class or method not found, an exception from the call, or a result of the wrong
	 * type) is logged and yields null.
	 */
	public static WindVaneDelegateManager.WindVaneDelegate getLoginWVDelegate(String className, String methodName) {
		try {
			Class clazz = Class.forName(className);
			Method method = clazz.getDeclaredMethod(methodName);
			return (WindVaneDelegateManager.WindVaneDelegate)method.invoke(null);
		} catch (Throwable t) {
			ACLog.d(TAG, "getWindVaneDelegateClass t :" + t);
			return null;
		}

	}
}
