/*
 * Contract driven by UserInfoPresenter, which writes weight and height with kg and cm appended and
 * reads them back as text, stripping the units itself before parsing.
 */
package com.lannovik.Microwear.mvp.view;

public interface IUserInfoView {

    void setName(String name);

    void setGender(String gender);

    void setUserBirth(String birth);

    void setUserWeight(String weight);

    void setUserHeight(String height);

    String getUserWeight();

    String getUserBirth();

    String getUserHeight();

    String getName();

    void showTips(String s);

    void setUserHead(String portrait);
}
