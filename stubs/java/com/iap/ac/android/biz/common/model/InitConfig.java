/*
 * Stand-in for InitConfig of the outside iap "ac" biz SDK (not this project's code): the host's
 * init settings.
 */
package com.iap.ac.android.biz.common.model;

public class InitConfig {
    public String envType;
    public String tid;
    public String appId;
}
