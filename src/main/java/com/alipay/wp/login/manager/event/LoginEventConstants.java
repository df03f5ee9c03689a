/*
 * Builds a lookup from tracking codes to the names of the constants that hold them, so a logged
 * code can be turned back into a readable label. Each code is a public static final String
 * declared in this class. A single shared instance, created lazily by getInstance, fills eventMap
 * in its constructor with one entry per put, keyed by the code and valued by the constant's own
 * Java name. Callers use the constants directly when reporting an event, or pass a code to
 * getPathName to read its name back. Nothing in this class changes the map after construction.
 */
package com.alipay.wp.login.manager.event;

import java.util.HashMap;

/**
 * Declared final, so it can't be subclassed. The constructor is still public, so calling new
 * LoginEventConstants() outside getInstance builds a separate, fully filled map each time.
 */
public final class LoginEventConstants {

    /**
     * Holds the shared instance. Because the field is volatile, a thread that reads a non-null
     * value also sees the eventMap the constructor filled before the assignment.
     */
    public static volatile LoginEventConstants mInstance;
    /**
     * Keyed by code and valued by constant name. It is a plain HashMap with no locking, so
     * concurrent reads are sound only while nothing writes to it.
     */
    public HashMap<String, String> eventMap;

    /**
     * Constants declared further down can be used here because each is a static final String set
     * from a literal, which the compiler inlines as a constant expression. Initialization order
     * therefore can't hand the map a null key. For example, getPathName("a245.b26222") returns
     * "kIAPWLoginHomePage".
     */
    public LoginEventConstants() {
        // Created with the default capacity and grown by HashMap's own resizing as the entries
        // below are added.
        eventMap = new HashMap<>();
        // Keys come from the constants and values are their names written as literals. Changing a
        // constant's value needs no edit here, but renaming a constant means updating the quoted
        // name so the label still matches.
        eventMap.put(LoginEventConstants.kIAPWLoginIntroduceOneExposure, "kIAPWLoginIntroduceOneExposure");
        eventMap.put(LoginEventConstants.kIAPWLoginIntroduceTwoExposure, "kIAPWLoginIntroduceTwoExposure");
        eventMap.put(LoginEventConstants.kIAPWLoginIntroduceThreeExposure, "kIAPWLoginIntroduceThreeExposure");
        eventMap.put(LoginEventConstants.kIAPWLoginIntroduceSignUpClick, "kIAPWLoginIntroduceSignUpClick");
        eventMap.put(LoginEventConstants.kIAPWLoginIntroduceLoginInClick, "kIAPWLoginIntroduceLoginInClick");
        // The sign-up page code and its exposure code are separate keys, so a page-level code and
        // the exposure reported on that page resolve to different names.
        eventMap.put(LoginEventConstants.kIAPWLoginSignUpPage, "kIAPWLoginSignUpPage");
        eventMap.put(LoginEventConstants.kIAPWLoginSignUpPageExposure, "kIAPWLoginSignUpPageExposure");
        // The order of puts has no effect on lookups; only the key strings matter.
        eventMap.put(LoginEventConstants.kIAPWLoginRetainAlertExposure, "kIAPWLoginRetainAlertExposure");
        eventMap.put(LoginEventConstants.kIAPWLoginRetainAlertContinueClick, "kIAPWLoginRetainAlertContinueClick");
        eventMap.put(LoginEventConstants.kIAPWLoginRetainAlertLaterClick, "kIAPWLoginRetainAlertLaterClick");
        eventMap.put(LoginEventConstants.kIAPWLoginSignUpContinueClick, "kIAPWLoginSignUpContinueClick");
        eventMap.put(LoginEventConstants.kIAPWLoginSignUpBackClick, "kIAPWLoginSignUpBackClick");
        // A put replaces any earlier value under the same key. If two constants were ever given
        // the same code, getPathName would return only the name put last.
        eventMap.put(LoginEventConstants.kIAPWLoginSignUpTCConfirmClick, "kIAPWLoginSignUpTCConfirmClick");
        eventMap.put(LoginEventConstants.kIAPWLoginSignUpTCCancelClick, "kIAPWLoginSignUpTCCancelClick");
        eventMap.put(LoginEventConstants.kIAPWLoginSignUpCheckFailedClick, "kIAPWLoginSignUpCheckFailedClick");
        eventMap.put(LoginEventConstants.kIAPWLoginSignUpCheckSuccessfulClick, "kIAPWLoginSignUpCheckSuccessfulClick");
        // A code missing from the map, such as a new constant not added here, makes getPathName
        // return null rather than a name.
        eventMap.put(LoginEventConstants.kIAPWLoginRegisteredAlertExposure, "kIAPWLoginRegisteredAlertExposure");
        eventMap.put(LoginEventConstants.kIAPWLoginRegisteredAlertChangeClick, "kIAPWLoginRegisteredAlertChangeClick");
        eventMap.put(LoginEventConstants.kIAPWLoginRegisteredAlertLoginClick, "kIAPWLoginRegisteredAlertLoginClick");
        // Enter-email entries cover the page, two buttons and the two check outcomes. Each outcome
        // has its own key, so failure and success resolve separately.
        eventMap.put(LoginEventConstants.kIAPWLoginEmailPage, "kIAPWLoginEmailPage");
        eventMap.put(LoginEventConstants.kIAPWLoginEmailContinueClick, "kIAPWLoginEmailContinueClick");
        eventMap.put(LoginEventConstants.kIAPWLoginEmailBackClick, "kIAPWLoginEmailBackClick");
        eventMap.put(LoginEventConstants.kIAPWLoginEmailCheckFailedClick, "kIAPWLoginEmailCheckFailedClick");
        eventMap.put(LoginEventConstants.kIAPWLoginEmailCheckSuccessfulClick, "kIAPWLoginEmailCheckSuccessfulClick");
        // Enter-password entries cover the page, two buttons and four check outcomes, split by set
        // versus continue and by success versus failure.
        eventMap.put(LoginEventConstants.kIAPWLoginPasswordPage, "kIAPWLoginPasswordPage");
        eventMap.put(LoginEventConstants.kIAPWLoginPasswordContinueClick, "kIAPWLoginPasswordContinueClick");
        eventMap.put(LoginEventConstants.kIAPWLoginPasswordBackClick, "kIAPWLoginPasswordBackClick");
        eventMap.put(LoginEventConstants.kIAPWLoginPasswordSetCheckSuccessClick, "kIAPWLoginPasswordSetCheckSuccessClick");
        eventMap.put(LoginEventConstants.kIAPWLoginPasswordContinueCheckSuccessClick, "kIAPWLoginPasswordContinueCheckSuccessClick");
        eventMap.put(LoginEventConstants.kIAPWLoginPasswordSetCheckFailedClick, "kIAPWLoginPasswordSetCheckFailedClick");
        eventMap.put(LoginEventConstants.kIAPWLoginPasswordContinueCheckFailedClick, "kIAPWLoginPasswordContinueCheckFailedClick");
        // Register-result entries: the page code, then three exposure codes, each put just before
        // the click codes of its own buttons.
        eventMap.put(LoginEventConstants.kIAPWLoginRegisterResultPage, "kIAPWLoginRegisterResultPage");
        eventMap.put(LoginEventConstants.kIAPWLoginRegisterLoginSuccessExposure, "kIAPWLoginRegisterLoginSuccessExposure");
        eventMap.put(LoginEventConstants.kIAPWLoginRegisterLoginSuccessContinueClick, "kIAPWLoginRegisterLoginSuccessContinueClick");
        eventMap.put(LoginEventConstants.kIAPWLoginRegisterSuccessExposure, "kIAPWLoginRegisterSuccessExposure");
        eventMap.put(LoginEventConstants.kIAPWLoginRegisterLoginSuccessLoginClick, "kIAPWLoginRegisterLoginSuccessLoginClick");
        eventMap.put(LoginEventConstants.kIAPWLoginRegisterFailedExposure, "kIAPWLoginRegisterFailedExposure");
        eventMap.put(LoginEventConstants.kIAPWLoginRegisterFailedRetryClick, "kIAPWLoginRegisterFailedRetryClick");
        eventMap.put(LoginEventConstants.kIAPWLoginRegisterFailedQuitClick, "kIAPWLoginRegisterFailedQuitClick");
        // Passcode-setup entries cover the page, the alert exposure and its two buttons, back, the
        // learn-more click, exposure and OK, then match success and failure.
        eventMap.put(LoginEventConstants.kIAPWLoginPasscodePage, "kIAPWLoginPasscodePage");
        eventMap.put(LoginEventConstants.kIAPWLoginPasscodeAlertExposure, "kIAPWLoginPasscodeAlertExposure");
        eventMap.put(LoginEventConstants.kIAPWLoginPasscodeAlertContinueClick, "kIAPWLoginPasscodeAlertContinueClick");
        eventMap.put(LoginEventConstants.kIAPWLoginPasscodeAlertLaterClick, "kIAPWLoginPasscodeAlertLaterClick");
        eventMap.put(LoginEventConstants.kIAPWLoginPasscodeBackClick, "kIAPWLoginPasscodeBackClick");
        eventMap.put(LoginEventConstants.kIAPWLoginPasscodeLeanMoreClick, "kIAPWLoginPasscodeLeanMoreClick");
        eventMap.put(LoginEventConstants.kIAPWLoginPasscodeLeanMoreExposure, "kIAPWLoginPasscodeLeanMoreExposure");
        eventMap.put(LoginEventConstants.kIAPWLoginPasscodeLeanMoreOKClick, "kIAPWLoginPasscodeLeanMoreOKClick");
        eventMap.put(LoginEventConstants.kIAPWLoginPasscodeCheckSuccessClick, "kIAPWLoginPasscodeCheckSuccessClick");
        eventMap.put(LoginEventConstants.kIAPWLoginPasscodeCheckFailedClick, "kIAPWLoginPasscodeCheckFailedClick");
        // Passcode-confirm entries follow the same pattern of page, back button and two match
        // outcomes.
        eventMap.put(LoginEventConstants.kIAPWLoginPasscodeConfirmPage, "kIAPWLoginPasscodeConfirmPage");
        eventMap.put(LoginEventConstants.kIAPWLoginPasscodeConfirmBackClick, "kIAPWLoginPasscodeConfirmBackClick");
        eventMap.put(LoginEventConstants.kIAPWLoginPasscodeConfirmSuccessClick, "kIAPWLoginPasscodeConfirmSuccessClick");
        eventMap.put(LoginEventConstants.kIAPWLoginPasscodeConfirmFailedClick, "kIAPWLoginPasscodeConfirmFailedClick");
        // The passcode-result outcomes are exposure codes, not clicks, placed after the result
        // page code.
        eventMap.put(LoginEventConstants.kIAPWLoginPasscodeResultPage, "kIAPWLoginPasscodeResultPage");
        eventMap.put(LoginEventConstants.kIAPWLoginPasscodeResultSuccessExposure, "kIAPWLoginPasscodeResultSuccessExposure");
        eventMap.put(LoginEventConstants.kIAPWLoginPasscodeResultFailedExposure, "kIAPWLoginPasscodeResultFailedExposure");
        // Home entries cover page and exposure, back, the two method choices, automatic and manual
        // variants of each, then the two success codes. The names keep Passcode and Password
        // apart.
        eventMap.put(LoginEventConstants.kIAPWLoginHomePage, "kIAPWLoginHomePage");
        eventMap.put(LoginEventConstants.kIAPWLoginHomePageExposure, "kIAPWLoginHomePageExposure");
        eventMap.put(LoginEventConstants.kIAPWLoginHomeBackClick, "kIAPWLoginHomeBackClick");
        eventMap.put(LoginEventConstants.kIAPWLoginHomePasscodeClick, "kIAPWLoginHomePasscodeClick");
        eventMap.put(LoginEventConstants.kIAPWLoginHomePasswordClick, "kIAPWLoginHomePasswordClick");
        eventMap.put(LoginEventConstants.kIAPWLoginHomeAutomaticPasscodeClick, "kIAPWLoginHomeAutomaticPasscodeClick");
        eventMap.put(LoginEventConstants.kIAPWLoginHomeAutomaticPasswordClick, "kIAPWLoginHomeAutomaticPasswordClick");
        eventMap.put(LoginEventConstants.kIAPWLoginHomeManualPasscodeClick, "kIAPWLoginHomeManualPasscodeClick");
        eventMap.put(LoginEventConstants.kIAPWLoginHomeManualPasswordClick, "kIAPWLoginHomeManualPasswordClick");
        eventMap.put(LoginEventConstants.kIAPWLoginHomePasscodeSuccessClick, "kIAPWLoginHomePasscodeSuccessClick");
        eventMap.put(LoginEventConstants.kIAPWLoginHomePasswordSuccessClick, "kIAPWLoginHomePasswordSuccessClick");
        // Registration-route, pin, risk-consult and wallet-status entries. The map applies no
        // grouping by prefix, so each code resolves only by exact match.
        eventMap.put(LoginEventConstants.kIAPWLoginRegisterRouteAvailableClick, "kIAPWLoginRegisterRouteAvailableClick");
        eventMap.put(LoginEventConstants.kIAPWLoginRegisterPinConsultTriggerClick, "kIAPWLoginRegisterPinConsultTriggerClick");
        eventMap.put(LoginEventConstants.kIAPWLoginRegisterPinConsultSuccessClick, "kIAPWLoginRegisterPinConsultSuccessClick");
        eventMap.put(LoginEventConstants.kIAPWLoginRegisterPinCreateSuccessClick, "kIAPWLoginRegisterPinCreateSuccessClick");
        eventMap.put(LoginEventConstants.kIAPWLoginRegisterRouteStatusClick, "kIAPWLoginRegisterRouteStatusClick");
        eventMap.put(LoginEventConstants.kIAPWLoginPayConsultRiskResultClick, "kIAPWLoginPayConsultRiskResultClick");
        eventMap.put(LoginEventConstants.kIAPWLoginQueryWalletStatusClick, "kIAPWLoginQueryWalletStatusClick");

        // kickout tips
        eventMap.put(LoginEventConstants.kIAPWLoginKickoutTipsClick, "kIAPWLoginKickoutTipsClick");
        // 新登录流程
        eventMap.put(LoginEventConstants.kIAPWLoginNormalLoginClick, "kIAPWLoginNormalLoginClick");
        // New-login outcomes: the click code put just above and these success and failure codes
        // are separate keys, so each resolves to its own name.
        eventMap.put(LoginEventConstants.kIAPWLoginNormalLoginSuccess, "kIAPWLoginNormalLoginSuccess");
        eventMap.put(LoginEventConstants.kIAPWLoginNormalLoginFailed, "kIAPWLoginNormalLoginFailed");
        // No-login entries cover the page code and its switch-login, re-register and exit clicks.
        // This is the last group, so the map is complete when the constructor returns.
        eventMap.put(LoginEventConstants.kIAPWLoginNoLoginPage, "kIAPWLoginNoLoginPage");
        eventMap.put(LoginEventConstants.kIAPWLoginNoLoginClick, "kIAPWLoginNoLoginClick");
        eventMap.put(LoginEventConstants.kIAPWLoginNoSignUpClick, "kIAPWLoginNoSignUpClick");
        eventMap.put(LoginEventConstants.kIAPWLoginNoExitClick, "kIAPWLoginNoExitClick");
    }

    /**
     * The method is synchronized, so only one caller at a time runs the null check and
     * construction, and getInstance creates only one instance. The inner block repeats the check
     * under the same class lock.
     */
    public static synchronized LoginEventConstants getInstance() {
        if (mInstance == null) {
            synchronized (LoginEventConstants.class) {
                if (mInstance == null) {
                    mInstance = new LoginEventConstants();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the constant name stored for the code, or null when the code was never put or
     * eventId is null. For example, getPathName("a245.b28770.c72986.d150313") returns
     * "kIAPWLoginNoExitClick".
     */
    public String getPathName(String eventId) {
        return eventMap.get(eventId);
    }

    /**
     * HomeActivity
     */
    public static final String kIAPWLoginHomePage = "a245.b26222";
    /**
     * HomeActivity 曝光
     */
    public static final String kIAPWLoginHomePageExposure = "a245.b26222.c69047";
    /**
     * HomeActivity 返回按钮
     */
    public static final String kIAPWLoginHomeBackClick = "a245.b26222.c66002.d135786";
    /**
     * HomeActivity 点击Passcode登录
     */
    public static final String kIAPWLoginHomePasscodeClick = "a245.b26222.c66012.d135805";
    /**
     * HomeActivity 点击Password登录
     */
    public static final String kIAPWLoginHomePasswordClick = "a245.b26222.c66012.d135806";
    /**
     * HomeActivity 点击自动登录 输密码
     */
    public static final String kIAPWLoginHomeAutomaticPasscodeClick = "a245.b26222.c68873.d141775";
    /**
     * HomeActivity 点击自动登录 输密码
     */
    public static final String kIAPWLoginHomeAutomaticPasswordClick = "a245.b26222.c68873.d141776";
    /**
     * HomeActivity 点击手动登录 输密码
     */
    public static final String kIAPWLoginHomeManualPasscodeClick = "a245.b26222.c68922.d141908";
    /**
     * HomeActivity 点击手动登录 输密码
     */
    public static final String kIAPWLoginHomeManualPasswordClick = "a245.b26222.c68922.d141909";
    /**
     * HomeActivity 输入Passcode成功
     */
    public static final String kIAPWLoginHomePasscodeSuccessClick = "a245.b26222.c66012.d141911";
    /**
     * HomeActivity 输入password成功
     */
    public static final String kIAPWLoginHomePasswordSuccessClick = "a245.b26222.c66012.d141910";


    /**
     * 消费者风控结果
     */
    public static final String kIAPWLoginPayConsultRiskResultClick = "a245.b27279.c68919.d141893";

    /**
     * IntroduceActivity 第一组宣传页曝光
     */
    public static final String kIAPWLoginIntroduceOneExposure = "a245.b26068.c68734";
    /**
     * IntroduceActivity 第二组宣传页曝光
     */
    public static final String kIAPWLoginIntroduceTwoExposure = "a245.b26069.c68735";
    /**
     * IntroduceActivity 第三组宣传页曝光
     */
    public static final String kIAPWLoginIntroduceThreeExposure = "a245.b26070.c68736";
    /**
     * IntroduceActivity 注册
     */
    public static final String kIAPWLoginIntroduceSignUpClick = "a245.b26070.c65614.d134966";
    /**
     * IntroduceActivity 前往登录
     */
    public static final String kIAPWLoginIntroduceLoginInClick = "a245.b26070.c73063.d150295";
    /**
     * SignUp 注册页曝光
     */
    public static final String kIAPWLoginSignUpPage = "a245.b26071";
    /**
     * SignUp 注册页曝光
     */
    public static final String kIAPWLoginSignUpPageExposure = "a245.b26071.c69046";
    /**
     * SignUp 弹框曝光
     */
    public static final String kIAPWLoginRetainAlertExposure = "a245.b26071.c66017";
    /**
     * SignUp 弹框按钮KEEP-CHANGE
     */
    public static final String kIAPWLoginRetainAlertContinueClick = "a245.b26071.c66017.d135820";
    /**
     * SignUp 弹框按钮 KEEP-LETER
     */
    public static final String kIAPWLoginRetainAlertLaterClick = "a245.b26071.c66017.d135821";
    /**
     * SignUp 按钮Continue
     */
    public static final String kIAPWLoginSignUpContinueClick = "a245.b26071.c65617.d134970";
    /**
     * SignUp 按钮BACK
     */
    public static final String kIAPWLoginSignUpBackClick = "a245.b26071.c65613.d134967";
    /**
     * SignUp 弹框按钮 AGREE
     */
    public static final String kIAPWLoginSignUpTCConfirmClick = "a245.b26071.c65616.d134969";
    /**
     * SignUp 弹框按钮 CANCEL
     */
    public static final String kIAPWLoginSignUpTCCancelClick = "a245.b26071.c65616.d141456";
    /**
     * SignUp 手机/邮箱检查失败
     */
    public static final String kIAPWLoginSignUpCheckFailedClick = "a245.b26071.c65615.d135162";
    /**
     * SignUp 手机/邮箱检查成功
     */
    public static final String kIAPWLoginSignUpCheckSuccessfulClick = "a245.b26071.c65615.d134968";

    /**
     * RegisteredAlert 已注册弹框曝光
     */
    public static final String kIAPWLoginRegisteredAlertExposure = "a245.b26099.c65695";
    /**
     * RegisteredAlert 已注册弹框按钮CHANGE
     */
    public static final String kIAPWLoginRegisteredAlertChangeClick = "a245.b26099.c65695.d135168";
    /**
     * RegisteredAlert 已注册弹框按钮 LOGIN
     */
    public static final String kIAPWLoginRegisteredAlertLoginClick = "a245.b26099.c65695.d135167";

    /**
     * EnterEmail 输入邮箱页面
     */
    public static final String kIAPWLoginEmailPage = "a245.b26100";
    /**
     * EnterEmail 按钮 CONTINUE
     */
    public static final String kIAPWLoginEmailContinueClick = "a245.b26100.c65698.d135172";
    /**
     * EnterEmail 按钮 BACK
     */
    public static final String kIAPWLoginEmailBackClick = "a245.b26100.c65696.d135169";
    /**
     * EnterEmail 邮箱检查失败
     */
    public static final String kIAPWLoginEmailCheckFailedClick = "a245.b26100.c65697.d135171";
    /**
     * EnterEmail 邮箱检查成功
     */
    public static final String kIAPWLoginEmailCheckSuccessfulClick = "a245.b26100.c65697.d135170";

    /**
     * EnterPassword 输入密码页面
     */
    public static final String kIAPWLoginPasswordPage = "a245.b26101";
    /**
     * EnterPassword 按钮 CONTINUE
     */
    public static final String kIAPWLoginPasswordContinueClick = "a245.b26101.c65701.d135178";
    /**
     * EnterPassword 按钮 BACK
     */
    public static final String kIAPWLoginPasswordBackClick = "a245.b26101.c65699.d135173";
    /**
     * EnterPassword 密码检查 SET成功
     */
    public static final String kIAPWLoginPasswordSetCheckSuccessClick = "a245.b26101.c65700.d135174";
    /**
     * EnterPassword 密码检查 CONTINUE成功
     */
    public static final String kIAPWLoginPasswordContinueCheckSuccessClick = "a245.b26101.c65700.d135175";
    /**
     * EnterPassword 密码检查 SET失败
     */
    public static final String kIAPWLoginPasswordSetCheckFailedClick = "a245.b26101.c65700.d135176";
    /**
     * EnterPassword 密码检查 CONTINUE失败
     */
    public static final String kIAPWLoginPasswordContinueCheckFailedClick = "a245.b26101.c65700.d135177";

    /**
     * RegisterResult 注册结果页面
     */
    public static final String kIAPWLoginRegisterResultPage = "a245.b26102";
    /**
     * RegisterResult 登录过程成功曝光
     */
    public static final String kIAPWLoginRegisterLoginSuccessExposure = "a245.b26102.c65704";
    /**
     * RegisterResult 登录过程成功按钮 CONTINUE
     */
    public static final String kIAPWLoginRegisterLoginSuccessContinueClick = "a245.b26102.c65704.d135182";
    /**
     * RegisterResult 登录过程连接失败曝光
     */
    public static final String kIAPWLoginRegisterSuccessExposure = "a245.b26102.c65703";
    /**
     * RegisterResult 登录过程连接失败按钮 CONTINUE
     */
    public static final String kIAPWLoginRegisterLoginSuccessLoginClick = "a245.b26102.c65703.d135181";
    /**
     * RegisterResult 注册失败曝光
     */
    public static final String kIAPWLoginRegisterFailedExposure = "a245.b26102.c65702";
    /**
     * RegisterResult 注册失败按钮 RETRY
     */
    public static final String kIAPWLoginRegisterFailedRetryClick = "a245.b26102.c65702.d135179";
    /**
     * RegisterResult 注册失败按钮 QUIT
     */
    public static final String kIAPWLoginRegisterFailedQuitClick = "a245.b26102.c65702.d135180";

    /**
     * Passcode 设置Passcode页面
     */
    public static final String kIAPWLoginPasscodePage = "a245.b26103";
    /**
     * Passcode 弹框弹出
     */
    public static final String kIAPWLoginPasscodeAlertExposure = "a245.b26103.c66016";
    /**
     * Passcode 弹框按钮 CONTINUE
     */
    public static final String kIAPWLoginPasscodeAlertContinueClick = "a245.b26103.c66016.d135818";
    /**
     * Passcode 弹框按钮 LETER
     */
    public static final String kIAPWLoginPasscodeAlertLaterClick = "a245.b26103.c66016.d135819";
    /**
     * Passcode 按钮 BACK
     */
    public static final String kIAPWLoginPasscodeBackClick = "a245.b26103.c65705.d135183";
    /**
     * Passcode 按钮 TO LEARN MORE
     */
    public static final String kIAPWLoginPasscodeLeanMoreClick = "a245.b26103.c68786.d141568";
    /**
     * Passcode 弹框弹出
     */
    public static final String kIAPWLoginPasscodeLeanMoreExposure = "a245.b26103.c65707";
    /**
     * Passcode 弹框按钮 OK
     */
    public static final String kIAPWLoginPasscodeLeanMoreOKClick = "a245.b26103.c65707.d135185";
    /**
     * Passcode passcode匹配成功
     */
    public static final String kIAPWLoginPasscodeCheckSuccessClick = "a245.b26103.c65706.d135184";
    /**
     * Passcode passcode匹配失败
     */
    public static final String kIAPWLoginPasscodeCheckFailedClick = "a245.b26103.c65706.d135186";

    /**
     * Passcode 确认passcode页面
     */
    public static final String kIAPWLoginPasscodeConfirmPage = "a245.b26104";
    /**
     * Passcode 按钮 BACK
     */
    public static final String kIAPWLoginPasscodeConfirmBackClick = "a245.b26104.c65708.d135187";
    /**
     * Passcode passcode匹配成功
     */
    public static final String kIAPWLoginPasscodeConfirmSuccessClick = "a245.b26104.c65709.d135189";
    /**
     * Passcode passcode匹配失败
     */
    public static final String kIAPWLoginPasscodeConfirmFailedClick = "a245.b26104.c65709.d135190";

    /**
     * Passcode Passcode检查成功页面
     */
    public static final String kIAPWLoginPasscodeResultPage = "a245.b26105";
    /**
     * Passcode passcode设置成功曝光
     */
    public static final String kIAPWLoginPasscodeResultSuccessExposure = "a245.b26105.c65710";
    /**
     * Passcode passcode设置失败曝光
     */
    public static final String kIAPWLoginPasscodeResultFailedExposure = "a245.b26105.c65711";

    /**
     * HomeActivity 点击到注册页面
     */

    public static final String kIAPWLoginRegisterRouteAvailableClick = "a245.b27279.c68916.d141884";
    /**
     * HomeActivity d消费者活体咨询
     */

    public static final String kIAPWLoginRegisterPinConsultTriggerClick = "a245.b27279.c68919.d141903";
    /**
     * HomeActivity 消费者活体咨询完成
     */

    public static final String kIAPWLoginRegisterPinConsultSuccessClick = "a245.b27279.c68919.d141892";
    /**
     * HomeActivity 消费者设置Pin成功
     */

    public static final String kIAPWLoginRegisterPinCreateSuccessClick = "a245.b27279.c68920.d141895";
    /**
     * HomeActivity 消费者注册结果
     */

    public static final String kIAPWLoginRegisterRouteStatusClick = "a245.b27279.c68916.d141885";
    /**
     * 查询钱包状态
     */

    public static final String kIAPWLoginQueryWalletStatusClick = "a245.b27279.c68918.d142134";

    /**
     * 账号被踢下线
     */
    public static final String kIAPWLoginKickoutTipsClick = "a245.b26222.c70895.d145881";

    /**
     * 新登录埋点
     */
    // 新登录，页面点击
    public static final String kIAPWLoginNormalLoginClick = "a245.b26222.c70896";
    // 新登录，登录成功
    public static final String kIAPWLoginNormalLoginSuccess = "a245.b26222.c70896.d145882";
    // 新登录，登录失败
    public static final String kIAPWLoginNormalLoginFailed = "a245.b26222.c70896.d145883";
    // NoLogin页面
    public static final String kIAPWLoginNoLoginPage = "a245.b28770";
    // 切换登录
    public static final String kIAPWLoginNoLoginClick = "a245.b28770.c73061.d150293";
    // 重新注册
    public static final String kIAPWLoginNoSignUpClick = "a245.b28770.c73061.d150292";
    //NoLogin页面，EXIT
    public static final String kIAPWLoginNoExitClick = "a245.b28770.c72986.d150313";
}
