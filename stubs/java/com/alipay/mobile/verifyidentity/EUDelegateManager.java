/*
 * Stand-in for the identity-verification SDK (outside SDK): keeps the host's delegates that the SDK
 * works through (RPC, device tokens, language, remote config, monitor, web pages).
 */
package com.alipay.mobile.verifyidentity;

import android.content.Context;

import java.util.Map;

public class EUDelegateManager {
    private static volatile boolean sInitialized;
    private static volatile IDTokenDelegate sIDTokenDelegate;
    private static volatile LanguageInterface sLanguageDelegate;

    public interface RpcDelegate {
        <T> T getInterfaceProxy(Class<T> interfaceClass);
    }

    public interface IDTokenDelegate {
        String getApdIdToken();

        String getApdid();

        String getUmidToken();
    }

    public interface LanguageInterface {
        String getLanguage();
    }

    public interface ConfigDelegate {
        String getConfig(String configKey);
    }

    public interface MonitorWrapperDelegate {
        void behaviour(String tag, Map<String, String> params);
    }

    public interface WebViewDelegate {
        void openUrl(Context context, String actionParameters);
    }

    public static void initSdk(Context context, RpcDelegate rpcDelegate, IDTokenDelegate idTokenDelegate,
                               LanguageInterface languageDelegate, ConfigDelegate configDelegate,
                               MonitorWrapperDelegate monitorDelegate, WebViewDelegate webViewDelegate) {
        // Only the ID-token and language delegates are kept in this stub. The context and the RPC,
        // config, monitor and web-view delegates are ignored, unlike the SDK, which works through
        // the delegates it is given.
        sIDTokenDelegate = idTokenDelegate;
        sLanguageDelegate = languageDelegate;
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static IDTokenDelegate getIDTokenDelegate() {
        return sIDTokenDelegate;
    }

    public static LanguageInterface getLanguageDelegate() {
        return sLanguageDelegate;
    }
}
