/*
 * Bootstraps the wallet foundation library: init stores the application and wallet type, opens the
 * encrypted key-value store, gets a FoundationCommonConfig for the wallet type from the delegate,
 * and then starts each registered component facade by reflection. Each component starts inside its
 * own try, so a facade that fails to load or throws only logs an error and the rest still run.
 * After start-up it reads a remote log strategy and a remote library config through AMCSUtils. If
 * the library config changes a gateway URL or the log switch, the shared config object is patched
 * in place and every component is started again with it. The application, wallet type and config
 * cache are static, so all callers see what the latest successful init set.
 */
package com.iap.wallet.foundationlib.core.mgr;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.api.constants.FoundationConstants;
import com.iap.wallet.foundationlib.api.delegate.IWalletFoundationDelegate;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.api.model.FoundationInitConfig;
import com.iap.wallet.foundationlib.api.model.InitConfig;
import com.iap.wallet.foundationlib.core.common.utils.AMCSUtils;
import com.iap.wallet.foundationlib.core.facade.LogFacade;
import com.iap.wallet.foundationlib.vn.delegate.AlipayVNFoundationDelegate;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class FoundationLibManager {
    public static final String COMPONENT_AMCS = "amcs";
    public static final String COMPONENT_GRIVER = "griver";
    public static final String COMPONENT_LOG = "log";
    public static final String COMPONENT_NETWORK = "network";
    public static final String COMPONENT_SECURITY_SDK = "securitysdk";
    public static final String TAG = FoundationConstants.tag("FoundationLibManager");
    /**
     * Maps component key to facade class name. LinkedHashMap keeps insertion order, so copies of
     * its key set start the facades in the order log, securitysdk, network, amcs, griver.
     */
    public static final Map<String, String> SUPPORTED_COMPONENT_MAP;
    /**
     * Holds one config per wallet type, filled lazily by init from the delegate.
     * processLibConfigChange edits these same objects, so getCommonConfig returns the patched
     * values.
     */
    public static final Map<String, FoundationCommonConfig> mCommonConfigMap;
    public static Application mApplication;
    /**
     * Set by init only after the delegate and wallet type checks pass, and stays null until then.
     */
    public static String mCurrentWalletType;
    public static volatile FoundationLibManager mFoundationLibManager;

    static {
        SUPPORTED_COMPONENT_MAP = new LinkedHashMap<>();
        mCommonConfigMap = new HashMap<>();
        SUPPORTED_COMPONENT_MAP.put(COMPONENT_LOG, "com.iap.wallet.foundationlib.core.facade.LogFacade");
        SUPPORTED_COMPONENT_MAP.put(COMPONENT_SECURITY_SDK, "com.iap.wallet.foundationlib.core.facade.SecuritySdkFacade");
        SUPPORTED_COMPONENT_MAP.put(COMPONENT_NETWORK, "com.iap.wallet.foundationlib.core.facade.NetworkFacade");
        SUPPORTED_COMPONENT_MAP.put(COMPONENT_AMCS, "com.iap.wallet.foundationlib.core.facade.AmcsFacade");
        SUPPORTED_COMPONENT_MAP.put(COMPONENT_GRIVER, "com.iap.wallet.foundationlib.core.facade.GriverFacade");
    }

    public IWalletFoundationDelegate mWalletFoundationDelegate;

    public static Application getApplication() {
        return mApplication;
    }

    /**
     * Returns null for a null or empty wallet type and for a type that init has not cached.
     * Otherwise it returns the cached config, which may have been patched remotely.
     */
    public static FoundationCommonConfig getCommonConfig(String walletType) {
        if (TextUtils.isEmpty(walletType) || mCommonConfigMap.get(walletType) == null) {
            return null;
        }
        return mCommonConfigMap.get(walletType);
    }

    public static String getCurrentWalletType() {
        return mCurrentWalletType;
    }

    /**
     * Creates the single manager lazily. The whole body runs under the class lock, so concurrent
     * first calls still build only one instance.
     */
    public static FoundationLibManager getInstance() {
        synchronized (FoundationLibManager.class) {
            if (mFoundationLibManager == null) {
                synchronized (FoundationLibManager.class) {
                    if (mFoundationLibManager == null) {
                        mFoundationLibManager = new FoundationLibManager();
                    }
                }
            }
            return mFoundationLibManager;
        }
    }

    /**
     * Starts each named component in the set's iteration order. A name missing from
     * SUPPORTED_COMPONENT_MAP gives a null class name and Class.forName throws. That failure, like
     * any other, is caught per component and logged, and the loop goes on. A null commonConfig
     * also fails inside the try, because bizCode is read there.
     */
    private void initComponent(Set<String> initComponents, FoundationCommonConfig commonConfig) {
        for (String component : initComponents) {
            try {
                invokeInitComponent(SUPPORTED_COMPONENT_MAP.get(component), mApplication, commonConfig.bizCode, commonConfig);
            } catch (Throwable th) {
                ACLog.e(TAG, "initComponent exception:" + th);
            }
        }
        ACLog.d(TAG, "initComponent finish");
    }

    /**
     * Loads the facade by name and finds initComponent(Context, String, FoundationCommonConfig)
     * declared on that class itself, since getDeclaredMethod does not search superclasses. It then
     * builds the facade with its no-argument constructor and calls the method on that new
     * instance, which is not kept.
     */
    private void invokeInitComponent(String path, Context context, String bizCode, FoundationCommonConfig config) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        Class<?> cls = Class.forName(path);
        Method method = cls.getDeclaredMethod("initComponent", Context.class, String.class, FoundationCommonConfig.class);
        Object component = cls.newInstance();
        method.invoke(component, context, bizCode, config);
    }

    /**
     * Applies the remote "library_Config" JSON for this config's bizCode. rpcGateway, amcsGateway
     * and logGateway each replace their URL only when present, non-empty and different. logSwitch
     * is true only for the string "1". Example: {"logSwitch":"0"} against a config whose logSwitch
     * is true sets it false and restarts all components. A JSON whose values already match
     * restarts nothing.
     */
    private void processLibConfigChange(String walletType, FoundationCommonConfig commonConfig) {
        boolean isConfigChanged = false;
        try {
            ACLog.d(TAG, "processLibConfigChange start");
            if (commonConfig == null) {
                return;
            }

            String libraryConfig = AMCSUtils.getAMCSString(commonConfig.bizCode, "library_Config", "");
            ACLog.d(TAG, "processLibConfigChange libraryConfig = " + libraryConfig);
            if (TextUtils.isEmpty(libraryConfig)) {
                return;
            }

            JSONObject libraryConfigJson = JSON.parseObject(libraryConfig);
            if (libraryConfigJson == null || libraryConfigJson.size() == 0) {
                return;
            }

            if (libraryConfigJson.containsKey("rpcGateway")) {
                String rpcGatewayUrl = libraryConfigJson.getString("rpcGateway");
                if (!TextUtils.isEmpty(rpcGatewayUrl) && !rpcGatewayUrl.equals(commonConfig.gatewayUrl)) {
                    ACLog.d(TAG, "processLibConfigChange isConfigChanged for rpcGateway ");
                    isConfigChanged = true;
                    commonConfig.gatewayUrl = rpcGatewayUrl;
                }
            }

            if (libraryConfigJson.containsKey("amcsGateway")) {
                String amcsGatewayUrl = libraryConfigJson.getString("amcsGateway");
                if (!TextUtils.isEmpty(amcsGatewayUrl) && !amcsGatewayUrl.equals(commonConfig.amcsGatewayUrl)) {
                    ACLog.d(TAG, "processLibConfigChange isConfigChanged for amcsGateway ");
                    isConfigChanged = true;
                    commonConfig.amcsGatewayUrl = amcsGatewayUrl;
                }
            }

            if (libraryConfigJson.containsKey("logGateway")) {
                String logGatewayUrl = libraryConfigJson.getString("logGateway");
                if (!TextUtils.isEmpty(logGatewayUrl) && !logGatewayUrl.equals(commonConfig.logGatewayUrl)) {
                    ACLog.d(TAG, "processLibConfigChange isConfigChanged for logGateway ");
                    isConfigChanged = true;
                    commonConfig.logGatewayUrl = logGatewayUrl;
                }
            }

            if (libraryConfigJson.containsKey("logSwitch")) {
                boolean logSwitch = "1".equals(libraryConfigJson.getString("logSwitch"));
                if (logSwitch != commonConfig.logSwitch) {
                    ACLog.d(TAG, "processLibConfigChange isConfigChanged for logSwitch ");
                    isConfigChanged = true;
                    commonConfig.logSwitch = logSwitch;
                }
            }

            ACLog.d(TAG, "processLibConfigChange isConfigChanged = " + isConfigChanged);
            if (!isConfigChanged) {
                return;
            }

            // Copies every registered key, so all five facades restart with the patched config,
            // not only those whose setting changed.
            Set<String> componentSet = new LinkedHashSet<>(SUPPORTED_COMPONENT_MAP.keySet());
            initComponent(componentSet, commonConfig);
        } catch (Throwable th) {
            ACLog.e(TAG, "changeFoundationLibConfig t = " + th);
        }
    }

    public IWalletFoundationDelegate getWalletFoundationDelegate() {
        return mWalletFoundationDelegate;
    }

    /**
     * The foundation lib started as a micro service: the service's wallet type and env, with the
     * foundation lib's own delegate.
     */
    public void init(Application application, InitConfig initConfig) {
        // Wraps the micro-service config as a FoundationInitConfig with two empty string arguments
        // and attaches an AlipayVNFoundationDelegate, so the overload below gets a non-null
        // delegate.
        FoundationInitConfig foundationInitConfig = new FoundationInitConfig(initConfig.walletType, "", "",
                initConfig.envType);
        foundationInitConfig.mWalletDelegate = new AlipayVNFoundationDelegate();
        init(application, foundationInitConfig);
    }

    public void init(Application application, FoundationInitConfig initConfig) {
        ACLog.setDebuggableByContext(application);
        if (initConfig == null || application == null || initConfig.mWalletDelegate == null) {
            ACLog.e(TAG, "init error, initConfig is null");
            return;
        }

        // The delegate is stored before the wallet type check. A call with an empty wallet type
        // still replaces it, then returns without initializing anything.
        mWalletFoundationDelegate = initConfig.mWalletDelegate;

        String walletType = initConfig.mWalletType;
        if (TextUtils.isEmpty(walletType)) {
            ACLog.e(TAG, "init error, walletType is null");
            return;
        }

        mApplication = application;
        mCurrentWalletType = walletType;
        // Storage is opened before any component starts. Repeated init calls reopen it from the
        // same WalletSecureStorage singleton.
        WalletEncryptStorageManager.getInstance().init(application);
        // The delegate is asked only while no config is cached for this wallet type. Later calls
        // reuse the object and overlay the new init config onto it. A null result is cached as
        // null, so init logs and returns, and the next init for that type asks the delegate again.
        FoundationCommonConfig commonConfig = mCommonConfigMap.get(walletType);
        if (commonConfig == null) {
            commonConfig = mWalletFoundationDelegate.initCommonConfig();
            mCommonConfigMap.put(walletType, commonConfig);
        }

        if (commonConfig != null) {
            commonConfig.setWalletConfig(initConfig);
            Set<String> componentSet = new LinkedHashSet<>(SUPPORTED_COMPONENT_MAP.keySet());
            initComponent(componentSet, commonConfig);
        } else {
            ACLog.e(TAG, "init error, commonConfig is null");
            return;
        }

        // This default is used when AMCS has nothing under "iaps_log_strategy". It is read only
        // after the components, including the amcs facade, have been started.
        String logStrategy = "{\"crash\":{\"maxLogCount\":1,\"write\":true},\"collectOpenId\": true,\"collectInstanceId\": true}";
        logStrategy = AMCSUtils.getAMCSString(commonConfig.bizCode, "iaps_log_strategy", logStrategy);
        ACLog.d(TAG, "getLogStrategy, bizCode is " + commonConfig.bizCode);
        ACLog.d(TAG, "getLogStrategy, logStrategy is " + logStrategy);
        if (!TextUtils.isEmpty(logStrategy)) {
            LogFacade.setLogStrategy(logStrategy);
        }
        // Runs last, so it may start every component a second time with the patched config.
        processLibConfigChange(walletType, commonConfig);
    }
}
