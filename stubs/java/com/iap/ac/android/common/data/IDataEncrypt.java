/*
 * Stand-in for the iap "ac" secure data API (outside SDK): the cipher half of ACSecurityData.
 */
package com.iap.ac.android.common.data;

public interface IDataEncrypt {
    String encrypt(String input);

    String decrypt(String input);
}
