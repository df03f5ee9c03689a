package com.alipay.wp.login.manager.event.info;

/**
 * Which flow opened the create-PIN page; the name travels as intent extra and event parameter
 * "page_source".
 */
public enum PinPageSource {
    /**
     * Only these strings leave the app, so changing one changes what flows report.
     */
    NORMAL_LOGIN("normal_login"),
    REGISTER("register"),
    LOGIN("login");

    private final String mName;

    PinPageSource(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
