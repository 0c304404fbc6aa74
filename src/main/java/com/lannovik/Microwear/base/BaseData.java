/*
 * Keeps the current User in a static field backed by a JSON string stored through SPUtils under
 * "user_data". saveUser writes both copies, getUser prefers the field and otherwise parses the
 * stored string, and clear empties both.
 */
package com.lannovik.Microwear.base;

import android.text.TextUtils;

import com.example.blesdk.utils.GsonUtils;
import com.example.basic.utils.SPUtils;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.entity.User;

public class BaseData {

    private static User user;

    public static void saveUser(User data) {

        if (data == null) {
            LogUtil.e("要存储的user对象为空");
            return;
        }
        user = data;
        String userdata = GsonUtils.toJsonString(user);
        SPUtils.getInstance().putString("user_data", userdata);
    }

    public static User getUser() {
        if (user != null) {
            return user;
        }
        String userdata = SPUtils.getInstance().getString("user_data");
        if (TextUtils.isEmpty(userdata)) {
            return null;
        }
        // The parsed object is not stored in the user field, so each call made before saveUser
        // parses the stored string again.
        return GsonUtils.parserJsonToArrayBean(userdata, User.class);
    }

    public static void clear(){
        if (user != null){
            user = null;
        }
        // Storing an empty string makes getUser's isEmpty check return null afterwards.
        SPUtils.getInstance().putString("user_data", "");
    }


}
