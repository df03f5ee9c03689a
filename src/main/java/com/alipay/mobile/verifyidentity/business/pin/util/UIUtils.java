package com.alipay.mobile.verifyidentity.business.pin.util;

/**
 * The PIN views' name for the wallet UI helpers; same members as com.iap.wallet.ui.util.UIUtils.
 */
public class UIUtils extends com.iap.wallet.ui.util.UIUtils {
}
