/*
 * Plain holder for one step item's icon resource, title, subtitle, title colour and item line
 * settings, with the line shown by default.
 */
package com.alipay.wp.login.ui.model;

public class WalletSignStepData
{
    public int iconResId;

    public String title;

    public String subTitle;

    public String titleColor;

    public int lineGroudbackResId;

    public boolean isNeedShowItemLine = true;
}
