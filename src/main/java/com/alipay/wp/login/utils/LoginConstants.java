/*
 * Collects the string keys and values that the login module shares: extra and status keys, request
 * and biz scenes, risk results, product codes, result codes and status values. Several names map
 * to the same string. KEY_MOBILE_NO, KEY_STATUS_MOBILE_NO and USER_PRINCIPAL_ID_TYPE_MOBILE_NO are
 * all "mobileNo", KEY_IS_KICKOUT equals KEY_STATUS_KICK_OUT, and BIZ_SCENE_LOGIN equals
 * VALUE_STATUS_LOGIN. Changing one of these values changes how it matches the others wherever they
 * are read back.
 */
package com.alipay.wp.login.utils;

public class LoginConstants
{
    public final static String KEY_REGISTER_EMAIL = "email";

    /**
     * Boolean-style flag keys such as this one are plain names; the values stored under them are
     * not defined here.
     */
    public final static String KEY_SHOW_SIGN_IN = "showSignIn";

    /**
     * Same string as KEY_MOBILE_NO and KEY_STATUS_MOBILE_NO, though it names an id type rather
     * than a key.
     */
    public final static String USER_PRINCIPAL_ID_TYPE_MOBILE_NO = "mobileNo";

    public final static String KEY_MOBILE_NO = "mobileNo";

    public final static String KEY_COUNTRY_CODE = "countryCode";

    public final static String KEY_STORAGE_TOKEN = "storageToken";

    public final static String KEY_REGISTER_DATA = "registerData";

    public final static String IS_PIN_SET = "isPinSet";

    public final static String KEY_REGISTER_ROUTE_RESULT = "registerRouteResult";

    public final static String TARGET_TYPE_MOBILE = "MOBILE";

    /**
     * The three RISK_RESULT_ values form the full set of risk decision strings in this class, all
     * uppercase.
     */
    public final static String RISK_RESULT_ACCEPT = "ACCEPT";

    public final static String RISK_RESULT_REJECT = "REJECT";

    public final static String RISK_RESULT_VERIFICATION = "VERIFICATION";

    /**
     * REQUEST_SCENE_ values are short uppercase words, while REQUEST_SCENE_ID_ values are longer
     * scene ids; the two kinds are separate sets of strings.
     */
    public final static String REQUEST_SCENE_REGISTER = "REGISTER";
    
    public final static String REQUEST_SCENE_LOGIN = "LOGIN";
    
    public final static String REQUEST_SCENE_ID_REGISTER = "SCENEID_REGISTER_VERIFYSMS_MOBILECLIENT";
    
    public final static String BIZ_SCENE_LOGIN = "login";

    /**
     * Same value as LoginEventUtil.BIZ_CODE, which tags every login event sent there; changing
     * only one of them splits the two.
     */
    public final static String EVENT_BIZ_CODE = "iaps";

    public final static String OPERATE_ENTRANCE_M_PAY = "M_PAY";

    /**
     * The CHECKLOGIN_ codes are held as strings, not ints, and include one negative value for an
     * RPC failure.
     */
    public final static String CHECKLOGIN_LOGIN_OK = "1000";

    public final static String CHECKLOGIN_CANCEL_ERROR_CODE = "1100";

    public final static String CHECKLOGIN_RPC_FAILED_ERROR_CODE = "-20201000";

    public final static String CHECKLOGIN_RETURN_ACTIONTYPE_ERROR_CODE = "1200";

    public final static String NO_LOGIN_STATUS_RPC_FAILED_ERROR_CODE = "2000";

    public final static String REQUEST_SCENE_ID_LOGIN = "SCENEID_LOGIN";

    public final static String PRODUCT_CODE_LOGIN_ACCOUNT_LOGIN_PASSWORD = "ACCOUNT_LOGIN_PASSWORD";

    public final static String PRODUCT_CODE_LOGIN_PAYMENT_PASSWORD = "PAYMENT_PASSWORD";

    public final static String PRODUCT_CODE_LOGIN_CUSTOM_LOGIN_ID_PASSWORD = "CUSTOM_LOGIN_ID_PASSWORD";

    public final static String REQUEST_SCENE_LOGIN_WITH_PHONE = "LOGIN_WITH_ACCOUNT";

    public final static String KEY_LOGIN_BIND_ERROR = "IPAY_RS_510550177";

    public final static String LOGIN_STATUS_Q_USER_BOUND_NO_PIN = "Q_USER_BOUND_NO_PIN";

    public final static String LOGIN_STATUS_VERIFY_CANCEL_CODE = "1003";

    public final static String LOGIN_STATUS_FORGET_PASSWORD_CODE = "1007";

    /**
     * This key uses snake_case while IS_INTRODUCE_SHOWED uses camelCase, so each must be read back
     * with its own exact spelling.
     */
    public final static String IS_ON_BOARDING_SHOWED = "is_on_boarding_showed";

    public final static String IS_INTRODUCE_SHOWED = "isIntroduceShowed";

    /**
     * Same string as KEY_STATUS_KICK_OUT.
     */
    public final static String KEY_IS_KICKOUT = "kickOutLogin";

    public final static String KEY_IS_FIRST_START = "firstStart";

    public final static String LOGIN_STATUS_FINAL_STATUS = "FINAL_STATUS";

    public final static String KEY_LAST_PAYMENT_PASSWORD = "lastPaymentPassword";

    /**
     * The three VALUE_STATUS_ strings are the values paired with the KEY_STATUS_ keys below;
     * "login" also equals BIZ_SCENE_LOGIN.
     */
    public final static String VALUE_STATUS_REGISTER = "register";

    public final static String VALUE_STATUS_LOGIN = "login";

    public final static String VALUE_STATUS_LOGINED = "logined";

    public final static String KEY_STATUS_KICK_OUT = "kickOutLogin";

    public final static String KEY_STATUS_MOBILE_NO = "mobileNo";

    public final static String KEY_STATUS_PAGE = "page";

    public final static String KEY_REGISTER_FAILED_TYPE = "registerFailedType";

    public final static String KEY_HANDLE_MIGRATION = "key_handle_migration";

    public final static String VALUE_REGISTER_MIGRATING_TYPE = "value_register_migrating_type";

    public static final String KEY_CAN_BACK_PRESS = "key_can_back_press";

    public static final String KEY_BLOCK_BACK_CLICK = "key_block_back_click";

    /**
     * LoginEventUtil.postPageEvent reads this intent extra from the two PIN creation activities
     * and reports it under EVENT_PAGE_SOURCE.
     */
    public final static String KEY_CREATE_PIN_PAGE_SOURCE = "key_create_pin_page_source";

    public final static String BIZ_SCENE_SET_PIN = "setPin";

    public final static String EVENT_PAGE_SOURCE = "page_source";

    public final static String KEY_STORAGE_TOKEN_INVALID = "AE15115116002021";

    public final static String BIZ_SCENE_SET_PAYMENT_PASSWORD = "SET_PAYMENT_PASSWORD";

    public final static String KEY_SHOW_SWITCH_ACCOUNT = "show_switch_account";

    public final static String KEY_PAY_PASSWORD_CONSULT = "payPasswordConsultResult";

    public final static String PRODUCT_CODE_REGISTER_PHONE_SMS = "PHONE_SMS";

    /**
     * Held as digits only, without a leading plus sign.
     */
    public final static String VN_COUNTRY_CODE = "84";
}
