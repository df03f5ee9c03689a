/*
 * Carries the outcome of a login check: scene, open ID, redirect URL, storage token and a code, on
 * top of the fields inherited from BaseServiceResult. Equality and hashing cover only the five
 * fields declared here, so two results that differ only in success, errorCode or errorMessage
 * compare equal, while toString prints both sets.
 */
package com.alipay.wp.login.callback.model;

import com.iap.ac.android.rpccommon.model.facade.result.BaseServiceResult;

/**
 * The CheckLoginResult
 */
public class CheckLoginResult extends BaseServiceResult {
    public String  bizScene;
    public String  openId;
    /**
     * redirectUrl and storageToken start as empty strings, not null, whereas bizScene and openId
     * start as null.
     */
    public String  redirectUrl    = "";
    public String storageToken   = "";
    /**
     * A result built with the no-argument constructor keeps "-100" as its code until it is
     * assigned; the one-argument constructor replaces it.
     */
    public String  code           = "-100";

    public CheckLoginResult() {
    }

    /**
     * The Construction
     *
     * @param code code
     */
    public CheckLoginResult(String code) {
        // A null code is stored as given; equals and hashCode handle it through their null
        // branches.
        this.code = code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // An exact class match is required rather than instanceof, so an instance of a subclass
        // never equals a plain CheckLoginResult.
        if (o == null || CheckLoginResult.class != o.getClass()) {
            return false;
        }

        CheckLoginResult that = (CheckLoginResult) o;

        if (bizScene != null ? !bizScene.equals(that.bizScene) : that.bizScene != null) {
            return false;
        }
        if (openId != null ? !openId.equals(that.openId) : that.openId != null) {
            return false;
        }
        if (redirectUrl != null ? !redirectUrl.equals(that.redirectUrl) : that.redirectUrl != null) {
            return false;
        }
        if (storageToken != null ? !storageToken.equals(that.storageToken) : that.storageToken != null) {
            return false;
        }
        return code != null ? code.equals(that.code) : that.code == null;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, with 31 as the multiplier and null
        // counting as 0, so equal results always hash alike; for example, all five fields null
        // gives 0.
        int result = bizScene != null ? bizScene.hashCode() : 0;
        result = 31 * result + (openId != null ? openId.hashCode() : 0);
        result = 31 * result + (redirectUrl != null ? redirectUrl.hashCode() : 0);
        result = 31 * result + (storageToken != null ? storageToken.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        return result;
    }

    /**
     * storageToken and openId are printed in full, so sendCheckLoginResult logs only success and
     * the code.
     */
    @Override
    public String toString() {
        return "CheckLoginResult{" +
                "bizScene='" + bizScene + '\'' +
                ", openId='" + openId + '\'' +
                ", redirectUrl='" + redirectUrl + '\'' +
                ", storageToken='" + storageToken + '\'' +
                ", code='" + code + '\'' +
                ", success=" + success +
                ", errorCode='" + errorCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
