/*
 * Public key details returned by the register route call as salt, key, signature and uid strings,
 * all of which toString prints, the key and signature included.
 */
package com.iap.wallet.account.biz.rpc.registerroute.model;

public class PublicKeyInfo {
    public String salt;
    public String publicKey;
    public String signature;
    public String uid;

    @Override
    public String toString() {
        return "PublicKeyInfo{" +
                "salt='" + salt + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", signature='" + signature + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
