/*
 * Start screen contract with three navigation targets: login, main, or agreement.
 */
package com.lannovik.Microwear.mvp.view;

public interface ISplashView {

    void toLoginActivity();

    void toMainActivity();

    void toAgreementActivity();
}
