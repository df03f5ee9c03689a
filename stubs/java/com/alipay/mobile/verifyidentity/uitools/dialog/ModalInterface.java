/*
 * Stand-in for ModalInterface of the outside identity-verification SDK (not this project's code):
 * what a custom dialog calls when the user confirms.
 */
package com.alipay.mobile.verifyidentity.uitools.dialog;

public interface ModalInterface {
    void onOk();
}
