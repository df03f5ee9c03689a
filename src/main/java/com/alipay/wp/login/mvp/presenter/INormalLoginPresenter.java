/*
 * Contract for presenters that start a mobile-number login from NormalLoginData.
 */
package com.alipay.wp.login.mvp.presenter;

import androidx.annotation.NonNull;

import com.alipay.wp.login.ui.model.NormalLoginData;

public interface INormalLoginPresenter {

    boolean normalLogin(@NonNull NormalLoginData loginData);
}
