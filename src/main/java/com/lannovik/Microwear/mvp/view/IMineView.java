/*
 * Profile summary screen contract: head image, nickname, and a jump to login.
 */
package com.lannovik.Microwear.mvp.view;

public interface IMineView {
    void setUserHead(String headImg);

    void setUserName(String nickName);

    void toLoginActivity();

}
