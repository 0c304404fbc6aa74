/*
 * New-password screen contract: reads the password and its confirmation, shows tips, closes
 * itself.
 */
package com.lannovik.Microwear.mvp.view;

public interface IUpdatePassView {
    String getPass();

    String getCheckPass();

    void showTips(String s);

    void finishCurrentPage();
}
