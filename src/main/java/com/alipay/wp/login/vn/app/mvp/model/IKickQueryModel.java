/*
 * Asynchronous contract for the kick query: the caller passes a request, and the listener later
 * receives a KickQueryResult.
 */
package com.alipay.wp.login.vn.app.mvp.model;

import androidx.annotation.NonNull;

import com.alipay.wp.login.vn.app.rpc.kick.request.KickQueryRequest;
import com.alipay.wp.login.vn.app.rpc.kick.result.KickQueryResult;

public interface IKickQueryModel {
    void queryKick(@NonNull KickQueryRequest kickQueryRequest, KickQueryModelListener listener);

    interface KickQueryModelListener {
        void onKickQueryResult(KickQueryResult kickQueryResult);
    }
}
