/*
 * Sets up the identity verification SDK for a wallet component. initComponent stops early when the
 * config's verifySwitch is off. Otherwise it stores the context, bizCode and config through the
 * base class. Only if three SDK classes can be loaded does it register a SecVIVerify interface and
 * pass EUDelegateManager a set of delegates built here. Those delegates read this object's fields
 * when they are called: RPC proxies and AMCS config use mBizCode, and device tokens use mContext.
 * The outcome is kept in a static flag shared by all instances.
 */
package com.iap.wallet.servicelib.core.facade;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.verifyidentity.EUDelegateManager;
import com.alipay.mobile.verifyidentity.asynctask.LoggerWrapper;
import com.alipay.mobile.verifyidentity.business.activity.SecVIVerify;
import com.alipay.mobile.verifyidentity.business.activity.SecVIVerifyInterface;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.rpc.RPCProxyHost;
import com.iap.wallet.foundationlib.api.delegate.IWalletFoundationDelegate;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.core.common.log.DLog;
import com.iap.wallet.foundationlib.core.common.utils.AMCSUtils;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.servicelib.config.ServiceConfig;
import com.iap.wallet.servicelib.core.common.constants.ServiceConstants;

import java.util.Map;

public class VerifySdkFacade extends BaseServiceFacade {
    /**
     * Resolves to "ServiceLibInit_VerifySdkFacade" through ServiceConstants.tag.
     */
    public static final String TAG = ServiceConstants.tag("VerifySdkFacade");

    /**
     * 标记是否完成SDK初始化
     */
    public static boolean mInitialized = false;

    public static String mVerifyTntInstId;

    /**
     * 设置激活生物识别时候需要传递的Inst Id
     * 可以参见{@link com.iap.wallet.servicelib.core.common.constants.ServiceConstants#LAZADA_PA_VERIFY_INST_ID} 和
     * {@link com.iap.wallet.servicelib.core.common.constants.ServiceConstants#ALIPAY_EU_VERIFY_INST_ID}
     *
     * @param verifyTntInstId 用户传递的TntInstId
     */
    public static void setVerifyTntInstId(String verifyTntInstId) {
        mVerifyTntInstId = verifyTntInstId;
    }


    @Override
    public void initComponent(Context context, String bizCode, ServiceConfig config) {
        // This returns before super.initComponent runs, so with the switch off mContext, mBizCode
        // and mConfig stay unset and mInitialized keeps its earlier value.
        if (!config.verifySwitch) {
            DLog.e(TAG, "VerifySdkFacade init error, verifySwitch is false");
            return;
        }
        super.initComponent(context, bizCode, config);
        // The flag is cleared first, inside the lock, so a failed dependency check leaves it false
        // even after an earlier success.
        synchronized (this) {
            mInitialized = false;
            // The classes are probed by name before any of them is used, so a host without the SDK
            // logs an error here instead of failing on a missing class.
            if (WalletUtils.checkClassExist("com.alipay.mobile.verifyidentity.EUDelegateManager")
                    && WalletUtils.checkClassExist("com.alipay.mobile.verifyidentity.business.activity.SecVIVerify")
                    && WalletUtils.checkClassExist("com.alipay.mobile.verifyidentity.asynctask.LoggerWrapper")) {
                // SDK debug logging follows whether logcat is active for the current wallet's
                // common config.
                LoggerWrapper.activateDebug(WalletUtils.isLogcatActive(context, FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType())));
                SecVIVerify.setSecVIVerifyInterface(new SecVIVerifyInterface() {
                    @Override
                    public String tntInstId() {
                        // Read on every call, so the SDK gets whatever instId the config holds at
                        // that moment.
                        return config.instId;
                    }

                    @Override
                    public String userId() {
                        IWalletFoundationDelegate delegate = FoundationLibManager.getInstance().getWalletFoundationDelegate();
                        // Resolved on every call; falls back to an empty string when no foundation
                        // delegate is set.
                        return null != delegate ? delegate.getUserId() : "";
                    }
                });
                // Each delegate comes from the private getters below and reads instance fields
                // only when the SDK calls it.
                EUDelegateManager.initSdk(context, getRpcDelegate(),
                        getSecurityTokenDelegate(), getLanguageDelegate(config),
                        getConfigDelegate(), getMonitorDelegate(),
                        getWebViewDelegate());
                ACLog.d(TAG, "VerifySdkFacade initComponent finish");
                // Reached only if initSdk returns without throwing.
                mInitialized = true;
            } else {
                DLog.e(TAG, "VerifySdkFacade init error, without dependent libraries");
            }
        }

    }

    @Override
    public boolean isInitialized() {
        // Reads the static flag, so any instance reports the result of the latest initComponent
        // that got past the switch check.
        return mInitialized;
    }

    private EUDelegateManager.RpcDelegate getRpcDelegate() {
        return new EUDelegateManager.RpcDelegate() {
            @Override
            public <T> T getInterfaceProxy(Class<T> interfaceClass) {
                // Proxies are bound to mBizCode, the bizCode passed to initComponent.
                return RPCProxyHost.getInterfaceProxy(interfaceClass, mBizCode);
            }
        };
    }

    /**
     * 通过外部获取APDIT、APDID和UMID
     *
     * @return 返回设备token相关信息
     */
    private EUDelegateManager.IDTokenDelegate getSecurityTokenDelegate() {
        return new EUDelegateManager.IDTokenDelegate() {
            @Override
            public String getApdIdToken() {
                // Tokens are fetched from mContext, the context stored by initComponent, on each
                // call.
                return WalletUtils.getApdidToken(mContext);
            }

            @Override
            public String getApdid() {
                return WalletUtils.getApdid(mContext);
            }

            @Override
            public String getUmidToken() {
                return WalletUtils.getUmidToken(mContext);
            }
        };
    }

    private EUDelegateManager.LanguageInterface getLanguageDelegate(final ServiceConfig config) {
        return new EUDelegateManager.LanguageInterface() {

            @Override
            public String getLanguage() {
                // 通过钱包的配置获取多语言，没有配置时返回en_ES
                FoundationCommonConfig commonConfig = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
                // With no common config for the current wallet type the SDK gets en_ES; otherwise
                // the configured locale is returned unchanged.
                if (commonConfig == null) {
                    return "en_ES";
                }
                String language = commonConfig.getLocale();
                ACLog.d("getLanguage", "getLanguage = " + language);
                return language;
            }

        };
    }

    /**
     * 获取配置，主要是AMCS下发的一些配置
     *
     * @return 配置
     */
    private EUDelegateManager.ConfigDelegate getConfigDelegate() {
        return new EUDelegateManager.ConfigDelegate() {
            @Override
            public String getConfig(String configKey) {
                // Looks up configKey under mBizCode, with an empty string as the default.
                return AMCSUtils.getAMCSString(mBizCode, configKey, "");
            }

        };
    }

    /**
     * SDK运行状态埋点的Delegate，目前不做处理
     *
     * @return 埋点实现
     */
    private EUDelegateManager.MonitorWrapperDelegate getMonitorDelegate() {
        return new EUDelegateManager.MonitorWrapperDelegate() {
            // Monitoring events from the SDK are dropped.
            @Override
            public void behaviour(String tag, Map<String, String> params) {
            }
        };
    }

    /**
     * 获取打开H5页面的Delegate
     *
     * @return 打开对应h5的Delegate
     */
    private EUDelegateManager.WebViewDelegate getWebViewDelegate() {
        return new EUDelegateManager.WebViewDelegate() {
            @Override
            public void openUrl(Context context, String actionParameters) {
                // Empty or null action parameters are ignored, and a URL is opened only when a
                // foundation delegate is set.
                if (!TextUtils.isEmpty(actionParameters)) {
                    IWalletFoundationDelegate delegate = FoundationLibManager.getInstance().getWalletFoundationDelegate();
                    if (delegate != null) {
                        delegate.openUrl(actionParameters);
                    }
                }
            }
        };
    }
}
