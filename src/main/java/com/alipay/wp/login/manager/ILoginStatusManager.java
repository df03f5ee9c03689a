/*
 * Contract for reading login state, a one-shot first-start flag, onboarding state and the user's
 * phone.
 */
package com.alipay.wp.login.manager;

public interface ILoginStatusManager {

    boolean isFirstStart();

    boolean isLogined();

    boolean isEverLogined();

    boolean isOnBoardingShowed();

    void setBoardingShowed();

    String getUserPhone();
}
