/*
 * Maps fully qualified activity class names to dotted page codes, built once by getInstance
 * through double-checked locking on a volatile field. Six of the seven values match the first two
 * segments of keys in LoginEventFunnelConstants, for example a245.b26071 for the register steps;
 * a245.b28770 has no funnel entry there.
 */
package com.alipay.wp.login.manager.event;

import java.util.HashMap;

public final class LoginEventPageConstants {
    public static volatile LoginEventPageConstants mInstance;
    public HashMap<String, String> eventPages;

    public LoginEventPageConstants() {
        eventPages = new HashMap<>();
        eventPages.put("com.alipay.wp.login.ui.activity.register.WalletSignUpMobileNoActivity", "a245.b26071");
        eventPages.put("com.alipay.wp.login.ui.activity.register.WalletUpdateEmailActivity", "a245.b26100");
        eventPages.put("com.alipay.wp.login.ui.activity.register.WalletCreatePwdActivity", "a245.b26101");
        eventPages.put("com.alipay.wp.login.ui.activity.register.WalletCreatePinActivity", "a245.b26103");
        eventPages.put("com.alipay.wp.login.ui.activity.register.WalletCreatePinConfirmActivity", "a245.b26104");
        eventPages.put("com.alipay.wp.login.ui.activity.login.WalletLoginEnterActivity", "a245.b26222");
        eventPages.put("com.alipay.wp.login.vn.app.ui.activity.login.WalletMobileNoLoginActivity", "a245.b28770");
    }

    public static LoginEventPageConstants getInstance() {
        if (mInstance == null) {
            synchronized (LoginEventPageConstants.class) {
                if (mInstance == null) {
                    mInstance = new LoginEventPageConstants();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the live map, not a copy, so a caller's put or remove changes what every later
     * caller sees.
     */
    public HashMap<String, String> getEventPages() {
        return eventPages;
    }
}
