/*
 * Stand-in for the iap "ac" common SDK's user model (outside SDK): the signed-in user's open id.
 */
package com.iap.ac.android.common.account;

public class ACUserInfo {
    public String openId;
}
