/*
 * Collects the inputs of a password login and turns them into a NormalLoginRequest. The
 * constructor sets the four values that isLoginParasValid checks. Country code, wallet id,
 * instance id, login type and operate entrance start empty and are assigned directly by callers.
 * toNormalLoginRequest then copies them into the request.
 */
package com.alipay.wp.login.ui.model;

import android.text.TextUtils;

import com.iap.wallet.account.biz.request.NormalLoginRequest;

public class NormalLoginData
{
    public String phoneNo = "";

    public String encryptedLoginPassword = "";

    public String passwordUid = "";

    public String storageToken = "";

    public String countryCode = "";

    public String walletId = "";

    public String instanceId = "";

    public String loginType = "";

    public String operateEntrance = "";

    public NormalLoginData(String phoneNum, String loginPwd, String pwdUid, String storeToken)
    {
        phoneNo = phoneNum;
        encryptedLoginPassword = loginPwd;
        passwordUid = pwdUid;
        storageToken = storeToken;
    }

    /**
     * True only when all four constructor values are non-null and non-empty; the other five fields
     * are not checked, so empty values there still pass.
     */
    public boolean isLoginParasValid() {
        return !TextUtils.isEmpty(phoneNo) && !TextUtils.isEmpty(encryptedLoginPassword)
                && !TextUtils.isEmpty(passwordUid) && !TextUtils.isEmpty(storageToken);
    }

    /**
     * Builds a fresh request from eight of the fields; storageToken is not copied into it and
     * stays only on this object.
     */
    public NormalLoginRequest toNormalLoginRequest()
    {
        NormalLoginRequest request = new NormalLoginRequest();
        request.phoneNo = phoneNo;
        request.encryptedLoginPassword = encryptedLoginPassword;
        request.passwordUid = passwordUid;
        request.countryCode = countryCode;
        request.walletId = walletId;
        request.instanceId = instanceId;
        request.loginType = loginType;
        request.operateEntrance = operateEntrance;
        return request;
    }

    @Override
    public String toString()
    {
        return "NormalLoginData{" +
                "phoneNo='" + phoneNo + '\'' +
                ", encryptedLoginPassword='" + encryptedLoginPassword + '\'' +
                ", passwordUid='" + passwordUid + '\'' +
                ", storageToken='" + storageToken + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", walletId='" + walletId + '\'' +
                ", instanceId='" + instanceId + '\'' +
                ", loginType='" + loginType + '\'' +
                ", operateEntrance='" + operateEntrance + '\'' +
                '}';
    }
}
