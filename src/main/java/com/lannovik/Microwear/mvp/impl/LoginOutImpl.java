/*
 * Resets local state on logout: wipes all preferences, then restores the agreement flag and the
 * saved account email, and clears cached user data, the SDK database and stored home data.
 */
package com.lannovik.Microwear.mvp.impl;

import com.example.basic.utils.SPUtils;
import com.example.blesdk.database.DbHelper;
import com.lannovik.Microwear.base.BaseData;
import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.mcwear.db.dao.HomeData;

public class LoginOutImpl {

    public static void changeLocalDataByLoginout() {
        // Read before the clear below, which would otherwise erase it.
        String email = SPUtils.getInstance().getString("KEY_USER_EMAIL");
        //清除token
        SPUtils.getInstance().clear();
        SPUtils.getInstance().putBoolean("KEY_AGREENMENT", true);
        //用户账户
        SPUtils.getInstance().putString("KEY_USER_EMAIL", email);

        //清除用户个人信息
        BaseData.clear();
        //清除本地数据
        DbHelper.getInstance().clear();

        new HomeData().delete(NJJApp.getContext());
    }
}
