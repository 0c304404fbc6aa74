/*
 * Profile-entry screen contract: the presenter writes weight, height, birthday, name and portrait
 * into it, reads edited text back, and asks it to close or open the main screen.
 */
package com.lannovik.Microwear.mvp.view;

public interface ICompileUserInfoView {
    void maleChecked();

    void femaleChecked();

    void setUserWeight(String weight);

    void setUserBirth(String birth);

    void setUserHeight(String height);

    String getName();

    void finishCurrentPage();

    String getUserWeight();

    String getUserHeight();

    String getUserBirth();

    void showTips(String s);

    void toMainActivity();

    void setUserHead(String head);

    void setName(String name);

}
