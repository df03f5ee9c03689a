/*
 * Lets JSAPICallManager swap the init step it runs before each call.
 */
package com.iap.wallet.foundationlib.core.jsapi.manager;

import com.iap.wallet.foundationlib.api.callback.JSAPICallCallback;

public interface IJSAPICallManagerBridge {

    boolean checkInit(JSAPICallCallback callback);
}
