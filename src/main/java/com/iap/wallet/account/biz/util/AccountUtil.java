/*
 * Small account helpers: checks whether an open id is known through the account cache, whether the
 * RPC gateway URL holds a session cookie, and reads the business code from the current wallet's
 * common config. tag() builds log tags with a shared prefix.
 */
package com.iap.wallet.account.biz.util;

import android.text.TextUtils;

import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.account.biz.model.AccountInfo;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;

public class AccountUtil {
    public static final String TAG_PREF = "WalletAccount_";
    /**
     * Assigned after TAG_PREF in textual order, so the prefix is already set when tag() runs here.
     */
    public static final String TAG = tag("AccountUtil");

    public static boolean hasOpenId() {
        final AccountInfo accountInfo = AccountInfoManager.getInstance().get();
        ACLog.d(TAG, "Check has open id, open id: " + accountInfo.openId);
        // Null and empty both count as no open id.
        return !TextUtils.isEmpty(accountInfo.openId);
    }

    public static String getLibraryBizCode() {
        final FoundationCommonConfig foundationCommonConfig = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
        if (foundationCommonConfig != null) {
            ACLog.d(TAG, "Get library biz code, biz code from common config: " + foundationCommonConfig.bizCode);
            return foundationCommonConfig.bizCode;
        } else {
            ACLog.d(TAG, "Get library biz code, common config is null, use empty string.");
            // Returns an empty string, never null, when no config exists for the current wallet
            // type.
            return "";
        }
    }

    public static boolean hasSessionId() {
        final String sessionId = CookieUtil.getCookie(WalletUtils.getCurrentRpcGatewayUrl(), Constants.COOKIE_KEY_SESSION_ID);
        final boolean hasSessionId = !TextUtils.isEmpty(sessionId);
        ACLog.d(TAG, "Check has session id, has session id: " + hasSessionId);
        return hasSessionId;
    }

    public static String tag(String clazz) {
        return TAG_PREF + clazz;
    }
}
