/*
 * Password reset screen contract for the email verification-code flow, with countdown UI and a
 * token passed to the next page.
 */
package com.lannovik.Microwear.mvp.view;

public interface IForgetPassView {
    void displayCountUI(boolean flag);

    void setCountText();

    void toUpdatePassPage(String token);

    void showTips(String s);

    void sendVerifyCodeSuccess();

    String getVerifyCode();

    String getEmail();

    void setEmail(String email);

}
