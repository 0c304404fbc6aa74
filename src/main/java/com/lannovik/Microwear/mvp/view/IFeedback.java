/*
 * Feedback form contract: reads option, text and contact; closes the form or shows tips.
 */
package com.lannovik.Microwear.mvp.view;

public interface IFeedback {
    String getRadioButtonById();

    String getFeedbackStr();

    String getUserContact();

    void closeFeedback();

    void showTips(String s);
}
