/*
 * Callback that reports a clicked result string from a dialog.
 */
package com.lannovik.Microwear.mcwear.view.dialog;

public interface DlgListener {
    void onClicked(String result);
}
