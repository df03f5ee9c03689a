package com.alipay.wp.login.mvp.view;

import com.iap.wallet.account.biz.result.RegisterRouteResult;

/**
 * View of RegisterRoutePresenter; the implementer must be an Activity.
 */
public interface IRegisterRouteView {
    /**
     * Unlike the other views here, it declares no loading or toast methods.
     */
    void onRegisterRouteResult(RegisterRouteResult result);
}
