/*
 * Stand-in for CustomUi of the outside identity-verification SDK (not this project's code):
 * holds the UI replacement a page installs for the SDK's dialogs, toasts and loading.
 */
package com.alipay.mobile.verifyidentity.uitools;

public class CustomUi {
    public static volatile CustomUiInterface sCustomUiInterface;

    public static void setCustomUiInterface(CustomUiInterface customUiInterface) {
        sCustomUiInterface = customUiInterface;
    }
}
