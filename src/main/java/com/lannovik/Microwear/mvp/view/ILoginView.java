/*
 * Login screen contract: supplies email and password, shows progress and tips, and opens the main
 * or profile-entry page.
 */
package com.lannovik.Microwear.mvp.view;

public interface ILoginView {

    String getEmial();

    String getPassword();

    void showTips(String s);

    void setEmail(String email);

    void toMainActivity();

    void shoLoadingProgress(String str);

    void toCompileUserInfoPage();

    void hideLoadingProgress();
}
