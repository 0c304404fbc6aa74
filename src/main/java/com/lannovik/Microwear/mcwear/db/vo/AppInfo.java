/*
 * Lombok-generated record of an app's package, name, icon and selection flag.
 */
package com.lannovik.Microwear.mcwear.db.vo;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

import lombok.Data;

@Data
public class AppInfo implements Serializable {
    private String packageName; // 包名
    private String appName; // 应用名
    private Drawable drawable; // 图标
    /**
     * Lombok names the accessors for this field isChecked() and setChecked().
     */
    private boolean isChecked;


}
