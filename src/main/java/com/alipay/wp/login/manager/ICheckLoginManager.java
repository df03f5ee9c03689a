package com.alipay.wp.login.manager;

import android.content.Context;

import com.alipay.wp.login.callback.CheckLoginCallback;
import com.alipay.wp.login.ui.model.NormalLoginData;

/**
 * 主要是对于Check逻辑的接口
 */
public interface ICheckLoginManager {
    /**
     * check流程
     *
     * @param context  上下文
     * @param force    是否强制校验
     * @param callback 回调
     */
    void checkLogin(Context context, boolean force, CheckLoginCallback callback);

    /**
     * APP NORMAL 场景下的check流程
     *
     * @param context 上下文
     * @param loginData 登陆基础数据
     * @param force  是否强制校验
     * @param callback 回调
     */
    void normalLoginCheckLogin(final Context context, NormalLoginData loginData, boolean force, final CheckLoginCallback callback);
}
