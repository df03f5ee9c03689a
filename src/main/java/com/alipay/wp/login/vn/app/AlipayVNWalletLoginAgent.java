/*
 * Bootstraps the wallet login SDK for the host application through one lazily created shared
 * instance. onCreate stores the Application and environment type, then runs the init steps in a
 * fixed order: logging, security guard and device fingerprint, operate entrance, foundation
 * library, service library, the check-login handler chain, event reporting, custom URLs, UI
 * options, activity observation and language. Order matters in places: initLog comes first so that
 * later log calls follow its debuggable setting, and initLanguage reads the common config that
 * initFoundationLib sets up. A custom foundation delegate must be injected before onCreate,
 * because it is read only during initFoundationLib.
 */
package com.alipay.wp.login.vn.app;

import android.app.Application;
import android.os.Build;

import com.alipay.wp.login.custom.WalletActionExtensionManager;
import com.alipay.wp.login.custom.WalletRpcExtensionManager;
import com.alipay.wp.login.custom.WalletUIConfigManager;
import com.alipay.wp.login.custom.WalletUrlsContainer;
import com.alipay.wp.login.jsapi.manager.JSAPICall4LoginManager;
import com.alipay.wp.login.manager.ActivityContainerManager;
import com.alipay.wp.login.manager.event.AutoLoginEventManager;
import com.alipay.wp.login.manager.handler.TaskResultHandler;
import com.alipay.wp.login.manager.language.LanguageUtil;
import com.alipay.wp.login.ui.activity.register.WalletOnboardingActivity;
import com.alipay.wp.login.vn.app.biz.checklogin.AlipayCheckLoginManager;
import com.alipay.wp.login.vn.app.biz.checklogin.AlipayLoginWalletManager;
import com.alipay.wp.login.vn.app.biz.checklogin.contract.CheckLoginHandlerRequest;
import com.alipay.wp.login.vn.app.biz.checklogin.contract.CheckLoginHandlerResult;
import com.alipay.wp.login.vn.app.biz.checklogin.handler.CheckLoginFinalHandler;
import com.alipay.wp.login.vn.app.biz.checklogin.handler.CheckLoginFirstLoginHandler;
import com.alipay.wp.login.vn.app.biz.checklogin.handler.CheckLoginKickQueryHandler;
import com.alipay.wp.login.vn.app.biz.checklogin.handler.CheckLoginLoginHandler;
import com.alipay.wp.login.vn.app.biz.checklogin.handler.CheckLoginLoginedHandler;
import com.alipay.wp.login.vn.app.biz.checklogin.handler.CheckLoginNormalLoginHandler;
import com.alipay.wp.login.vn.app.biz.checklogin.handler.CheckLoginOnBoardingHandler;
import com.alipay.wp.login.vn.app.custom.impl.AlipayPaymentPinPageAction;
import com.alipay.wp.login.vn.app.delegate.AlipayVNAppDelegate;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.account.biz.WalletAccountManager;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.api.model.FoundationInitConfig;
import com.iap.wallet.foundationlib.api.model.InitConfig;
import com.iap.wallet.foundationlib.core.jsapi.manager.JSAPICallManager;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.foundationlib.vn.delegate.AlipayVNFoundationDelegate;
import com.iap.wallet.servicelib.core.jsapi.manager.JSAPICall4ServiceManager;
import com.iap.wallet.servicelib.core.mgr.ServiceLibManager;
import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.dp.OnlineHost;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责接入工程的初始化
 */
public class AlipayVNWalletLoginAgent {

    public static final String TAG = "AlipayVNWalletLoginAgentTag";

    /**
     * volatile, so the null checks in getInstance see a fully constructed object written by
     * another thread.
     */
    public static volatile AlipayVNWalletLoginAgent instance;
    public Application mApplication;

    /**
     * Default environment, replaced by whatever onCreate receives.
     */
    public String mEnvType = "PROD";
    /**
     * Optional delegate; when null, initFoundationLib falls back to AlipayVNAppDelegate.
     */
    public AlipayVNFoundationDelegate injectWalletDelegate;

    /**
     * 普通方式获取实例
     */
    public static synchronized AlipayVNWalletLoginAgent getInstance() {
        // Creates the instance only on the first call; every later call returns the same object.
        if (instance == null) {
            synchronized (AlipayVNWalletLoginAgent.class) {
                if (instance == null) {
                    instance = new AlipayVNWalletLoginAgent();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化SDK
     *
     * @param application 应用的Application
     * @param envType     配置SDK的envType
     */
    public void onCreate(Application application, String envType) {
        // Both fields must be set before the init steps, since they read mApplication and
        // mEnvType.
        mApplication = application;
        mEnvType = envType;
        // 做一些初始化
        initLog();
        ACLog.i(TAG, "onCreate: envType " + envType);
        initSecurityGuardManager();
        initOperateEntrance();
        initFoundationLib();
        initServiceLib();
        initCheckLogin();
        initEventLog();
        initAlipayCustomUrl();
        initCustomUIConfig();
        initPagesManager();
        initLanguage();
    }

    /**
     * The forgot-password URLs keep {mobileNo} and {countryCode} as literal tokens, while the
     * nested query is percent-encoded (%3d for "=", %26 for "&").
     */
    private void initAlipayCustomUrl() {
        ACLog.d(TAG, "initAlipayCustomUrl: ");
        // 设置网页隐藏导航栏的参数
        WalletUrlsContainer.getInstance().setHideNaviMenuPara("");
        // 设置忘记登录密码地址
        WalletUrlsContainer.getInstance().setForgotLoginPasswordUrl("mini://platformapi/startapp?_ariver_appid=YOUR_MINI_APP_ID&_ariver_path=pages/password/index?type%3dRETAKE_LOGIN_PASSWORD%26notlogin%3dtrue%26mobileNo%3d{mobileNo}%26countryCode%3d{countryCode}");
        // 设置忘记支付密码地址
        WalletUrlsContainer.getInstance().setForgotPaymentPasswordUrl("mini://platformapi/startapp?_ariver_appid=YOUR_MINI_APP_ID&_ariver_path=pages/passcode/index?type%3dRETAKE_PAYMENT_PASSWORD%26notlogin%3dtrue%26mobileNo%3d{mobileNo}%26countryCode%3d{countryCode}");

    }

    /**
     * 初始化事件上报
     */
    private void initEventLog() {
        ACLog.i(TAG, "initEventLog: ");
        // Registers the default pages with the auto-login event manager, using the Application.
        AutoLoginEventManager.getInstance().registerDefaultPages(mApplication);
    }

    /**
     * 客户端检查登录逻辑处理
     */
    private void initCheckLogin() {
        // The stored session is cleared before the bridges and handlers are wired, so the
        // check-login flow starts with no prior wallet session.
        ACLog.d(TAG, "initCheckLogin: ");
        // 清除之前的钱包登录态
        WalletAccountManager.getInstance().clearLoginSession(mApplication);
        // 检查登录态逻辑
        JSAPICallManager.getInstance().setCallManagerBridge(AlipayLoginWalletManager.getInstance());
        // The same AlipayLoginWalletManager singleton serves as the bridge for both the foundation
        // and service JSAPI managers.
        JSAPICall4ServiceManager.getInstance().setCallManagerBridge(AlipayLoginWalletManager.getInstance());
        JSAPICall4LoginManager.getInstance().setCheckLoginManager(AlipayCheckLoginManager.getInstance());
        // The handlers are registered in the order they are added, with CheckLoginFinalHandler
        // appended last.
        List<TaskResultHandler<CheckLoginHandlerRequest, CheckLoginHandlerResult>> checkLoginHandlers = new ArrayList<TaskResultHandler<CheckLoginHandlerRequest, CheckLoginHandlerResult>>();
        checkLoginHandlers.add(new CheckLoginNormalLoginHandler());
        checkLoginHandlers.add(new CheckLoginOnBoardingHandler());
        checkLoginHandlers.add(new CheckLoginFirstLoginHandler());
        checkLoginHandlers.add(new CheckLoginLoginedHandler());
        checkLoginHandlers.add(new CheckLoginKickQueryHandler());
        checkLoginHandlers.add(new CheckLoginLoginHandler());
        checkLoginHandlers.add(new CheckLoginFinalHandler());
        AlipayCheckLoginManager.getInstance().registerHandlers(checkLoginHandlers);
    }

    /**
     * The wallet type is fixed to "AlipayVN", and the environment comes from onCreate; the two
     * empty strings are passed to FoundationInitConfig as given.
     */
    private void initFoundationLib() {
        ACLog.d(TAG, "initFoundationLib: ");
        InitConfig initConfig = new InitConfig();
        initConfig.envType = mEnvType;
        initConfig.walletType = "AlipayVN";
        FoundationInitConfig config = new FoundationInitConfig(initConfig.walletType, "", "",
                initConfig.envType);
        // An injected delegate takes precedence over the default one; setting it after onCreate
        // has no effect here.
        if (injectWalletDelegate != null) {
            config.mWalletDelegate = injectWalletDelegate;
        } else {
            config.mWalletDelegate = new AlipayVNAppDelegate();
        }
        FoundationLibManager.getInstance().init(mApplication, config);
    }

    /**
     * 初始化安全包数据
     */
    private void initSecurityGuardManager() {
        // Any Throwable is caught and logged, so a security SDK failure does not stop the
        // remaining steps of onCreate.
        try {
            // 做一些安全包的初始化工作
            SecurityGuardManager.getInitializer().initialize(mApplication);
            SecurityGuardManager.getInstance(mApplication);
            // 获取设备指纹token
            DeviceSecuritySDK deviceSecuritySDK = DeviceSecuritySDK.getInstance(mApplication);
            deviceSecuritySDK.setOnlineHost(OnlineHost.USA);
            deviceSecuritySDK.initSync("ALIPAY_APP_VN", 0, null);
            // The device token is fetched only to be written to the debug log.
            String umidToken = deviceSecuritySDK.getSecurityToken();
            ACLog.d(TAG, "umidToken = " + umidToken);
        } catch (Throwable e) {
            ACLog.e(TAG, "init security guard error", e);
        }
    }

    private void initLog() {
        // Runs first in onCreate, so each later ACLog call follows the debuggable setting derived
        // from the Application.
        ACLog.setDebuggableByContext(mApplication);
    }

    private void initServiceLib() {
        ACLog.d(TAG, "initServiceLib: ");
        ServiceLibManager.getInstance().init();
    }

    /**
     * Sets the fixed operate-entrance value "M_PAY_APP" on the RPC extension manager.
     */
    private void initOperateEntrance() {
        // 填充OperateEntrance字段
        WalletRpcExtensionManager.getInstance().setOperateEntrance("M_PAY_APP");
    }

    /**
     * 自定义业务的UI，大部分逻辑，可以统一在这里设置
     */
    private void initCustomUIConfig() {
        // In the onboarding call, the text array and the image array are paired by index: three
        // strings and three slides, one pair per page.
        ACLog.d(TAG, "initCustomUIConfig: ");
        // 设置被阻断时钱包app是否退出
        WalletUIConfigManager.getInstance().setExitAppWhenBlock(true);
        // 设置登录完成时是否关闭验证页Activity
        WalletUIConfigManager.getInstance().setVerifyCompleteFinishActivity(false);
        // 设置是否需要结束Onboarding页面
        WalletUIConfigManager.getInstance().setNeedFinishOnboardingPage(false);
        // 设置Onboarding页面图片和文本提示
        WalletOnboardingActivity.setOnBoardingResIds(new int[]{R.string.wallet_app_onboarding_content_1, R.string.wallet_app_onboarding_content_2, R.string.wallet_app_onboarding_content_3}, new int[]{R.drawable.wallet_app_sign_onboarding_slide_1, R.drawable.wallet_app_sign_onboarding_slide_2, R.drawable.wallet_app_sign_onboarding_slide_3});

        // 设置支付密码页面动作替换
        WalletActionExtensionManager.getInstance().setPaymentPinPageAction(new AlipayPaymentPinPageAction());
    }

    /**
     * Observation starts only after the other managers have been set up, as the second-last step
     * of onCreate.
     */
    private void initPagesManager() {
        // 开始监听Activity
        ActivityContainerManager.getInstance().startObserveActivity(mApplication);
    }

    /**
     * 根据不同的语言设置Language
     */
    private void initLanguage() {
        // The common config may be null, and that case is skipped.
        FoundationCommonConfig foundationCommonConfig = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
        // The app language is changed only below API level N (24); on N and above this step does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && foundationCommonConfig != null) {
            String language = foundationCommonConfig.getLanguage();
            LanguageUtil.changeAppLanguage(mApplication, language);
        }
    }

    /**
     * Must be called before onCreate, because the delegate is read only once, inside
     * initFoundationLib.
     */
    public void setInjectWalletDelegate(AlipayVNFoundationDelegate injectWalletDelegate) {
        this.injectWalletDelegate = injectWalletDelegate;
    }
}
