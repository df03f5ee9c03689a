/*
 * Logout request with no fields beyond those inherited from BaseServiceRequest.
 */
package com.iap.wallet.account.biz.request;

import com.iap.ac.android.rpccommon.model.facade.request.BaseServiceRequest;

public class LogoutRequest extends BaseServiceRequest {
}
