/*
 * Shows the app's confirmation, tip and permission dialogs through static methods. Each method
 * passes string or layout resource ids, and a callback where there is one, to a create method
 * inherited from BaseDialog. The class keeps no state of its own. Extending BaseDialog gives these
 * methods access to those creators; ICallBack goes with the common dialogs and ISingleCallBack
 * with the custom-view ones.
 */
package com.lannovik.Microwear.util;

import android.app.Activity;
import android.view.View;

import com.example.basic.widget.dialog.BaseDialog;
import com.lannovik.Microwear.R;

public class DialogUtil extends BaseDialog {
    public static void showOpenSystemPhotoPermissionDialog(Activity activity, ICallBack callBack) {
        createCommonDialog(activity, 0, R.string.str_title_tip, R.string.str_open_system_photo_permission, R.string.str_cancel, R.string.yes, callBack);
    }
    public static void showNoDeviceTisDialog(Activity activity) {
        createCustomSingleDialog(activity,R.layout.dialog_no_find_device_tips, R.string.str_gotit);
    }
    public static void showSetMapTypeDialog(Activity activity,View maptypeLayout,ISingleCallBack callBack) {
        // The caller builds the view, so anything chosen in it is read by the caller. This dialog
        // only adds the yes and cancel label resources and the callback.
        createCustomSingleDialog(activity,maptypeLayout,R.string.yes,R.string.cancel,callBack);
    }
    public static void showSportSaveDialog(Activity activity, ICallBack callBack) {
        // Several dialogs pass str_name_change_tips as the first resource id, and only the message
        // resource differs between them.
        createCommonDialog(activity,R.string.str_name_change_tips, R.string.str_info_sport_stop, callBack);
    }

    public static void showOpenLocDialog(Activity activity, View locLayout, ISingleCallBack locationCallBack) {
        createCustomSingleDialog(activity,locLayout,R.string.loc_open,R.string.loc_disenble,locationCallBack);
    }

    public static void showGiveUpEditDialog(Activity activity, ICallBack callBack) {
        createCommonDialog(activity, R.string.str_name_change_tips, R.string.str_name_change_tips_content, callBack);
    }

    public static void showDeleteClockDialog(Activity activity, ICallBack callBack) {
        createCommonDialog(activity, R.string.str_name_change_tips, R.string.str_delete_clock, callBack);
    }

    public static void showHealthTisDialog(Activity activity, int viewResId) {
        createCustomDialog(activity,viewResId, R.string.str_gotit);
    }

    public static void showOpenRevInfoPermissionDialog(Activity activity, ICallBack callBack) {
        createCommonDialog(activity,0, R.string.str_title_info_tip, R.string.str_info_tip, R.string.str_cancel, R.string.yes, callBack);
    }
    public static void showLoginOutDialog(Activity activity, View locLayout, ISingleCallBack locationCallBack) {
        // Only the caller's view and callback are passed, so unlike showOpenLocDialog no label
        // resources are supplied here.
        createCustomSingleDialog(activity,locLayout,locationCallBack);
    }

    public static void showDailTisDialog(Activity activity) {
        createCustomSingleDialog(activity,R.layout.dialog_dial_tips, R.string.str_gotit);
    }

    public static void showBackgroundRunDialog(Activity activity, ICallBack callBack) {
        createCommonDialog(activity,R.string.str_name_change_tips, R.string.str_backgroud_run, callBack);
    }
}
