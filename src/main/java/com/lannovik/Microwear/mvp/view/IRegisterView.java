/*
 * Sign-up screen contract: supplies email, verification code and a password entered twice, and
 * shows the code countdown and tips.
 */
package com.lannovik.Microwear.mvp.view;

public interface IRegisterView {
    void displayCountUI(boolean flag);

    String getCheckPassword();

    String getPassword();

    void setCountText();

    void toCompileUserData();

    void showTips(String s);

    void sendVerifyCodeSuccess();

    String getVerifyCode();

    String getEmail();
}
