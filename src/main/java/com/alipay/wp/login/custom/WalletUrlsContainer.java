/*
 * Holds the query fragment that hides the navigation menu and the two forgot-password page URL
 * templates in one lazily created shared manager; each value can be replaced through its setter.
 */
package com.alipay.wp.login.custom;

public class WalletUrlsContainer {

    public static volatile WalletUrlsContainer instance;

    public static WalletUrlsContainer getInstance() {
        synchronized (WalletUrlsContainer.class) {
            if (instance == null) {
                synchronized (WalletUrlsContainer.class) {
                    if (instance == null) {
                        instance = new WalletUrlsContainer();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Starts with '&', the separator between query parameters, so appending it to a URL that
     * already has a query adds hideRMenus=true as one more parameter.
     */
    public String mHideNaviMenuPara = "&hideRMenus=true";

    /**
     * A template holding {mobileNo} and {countryCode} placeholders inside a percent-encoded page
     * value (%3d is '=', %26 is '&'), so the inner parameters stay within the outer page
     * parameter.
     */
    public String mForgotLoginPasswordUrl = "https://www.shop.example/wow/i/vn/miniapp/page?_ariver_appid=YOUR_APP_ID&page=pages/password/index?type%3dRETAKE_LOGIN_PASSWORD%26notlogin%3dtrue%26mobileNo%3d{mobileNo}%26countryCode%3d{countryCode}";

    /**
     * Same shape as the login template, but with a different page path and type value.
     */
    public String mForgotPaymentPasswordUrl = "https://www.shop.example/wow/i/vn/miniapp/page?_ariver_appid=YOUR_APP_ID&page=pages/passcode/index?type%3dRETAKE_PAYMENT_PASSWORD%26notlogin%3dtrue%26mobileNo%3d{mobileNo}%26countryCode%3d{countryCode}";

    public String getHideNaviMenuPara() {
        return mHideNaviMenuPara;
    }

    public void setHideNaviMenuPara(String hideNaviMenuPara) {
        this.mHideNaviMenuPara = hideNaviMenuPara;
    }

    public String getForgotLoginPasswordUrl() {
        return mForgotLoginPasswordUrl;
    }

    /**
     * The new template is stored as given, with no check that it still has its placeholders.
     */
    public void setForgotLoginPasswordUrl(String forgotLoginPasswordUrl) {
        this.mForgotLoginPasswordUrl = forgotLoginPasswordUrl;
    }

    public String getForgotPaymentPasswordUrl() {
        return mForgotPaymentPasswordUrl;
    }

    public void setForgotPaymentPasswordUrl(String forgotPaymentPasswordUrl) {
        this.mForgotPaymentPasswordUrl = forgotPaymentPasswordUrl;
    }
}
