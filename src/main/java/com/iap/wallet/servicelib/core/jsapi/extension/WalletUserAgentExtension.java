/*
 * Supplies the user agent string for container web views, taken from the wallet foundation
 * delegate's flag, or an empty string when FoundationLibManager returns no delegate.
 */
package com.iap.wallet.servicelib.core.jsapi.extension;

import com.alibaba.griver.api.common.webview.GriverUserAgentExtension;
import com.iap.wallet.foundationlib.api.delegate.IWalletFoundationDelegate;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;

public class WalletUserAgentExtension implements GriverUserAgentExtension {
    @Override
    public String getUserAgent() {
        IWalletFoundationDelegate delegate = FoundationLibManager.getInstance().getWalletFoundationDelegate();
        if (delegate != null) {
            return delegate.getWalletUserAgentFlag();
        }
        return "";
    }
}
