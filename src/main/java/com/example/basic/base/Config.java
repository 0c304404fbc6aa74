/*
 * Holds app-wide constants: the debug flag, backend base URLs, the app's external-storage
 * directory name and image paths built inside it. The image paths are computed once at class
 * initialization through getAPPPath(), which may create the directory; getURL() picks the base
 * URL.
 */
package com.example.basic.base;

import android.os.Environment;

import com.example.basic.utils.LogUtils;

import java.io.File;

public class Config {
    /**
     * 是否是可调试模式
     */
    public static final boolean IS_DEBUG = true;

    /**
     * 头像裁剪路径
     */
    public static final String PORTRAIT_CROP_PATH = getAPPPath() + "/head_pic.jpg";

    /**
     * 相机拍照保存路径
     */
    public static final String CAMER_PATH = getAPPPath() + "/camera.jpg";

    /**
     * 表盘裁剪路径
     */
    public static final String DIAL_CROP_PATH = getAPPPath() + "/dial_pic.jpg";
    /**
     * 应用目录名
     */
    public static final String APP_BASE_DIR = "devicehub";

    public static final String URL_RELEASE = "http://api.device-cloud.example/";

    public static final String URL_DEBUG = "http://api.device-cloud.example/";

    public static final String URL_UPLOAD_PIC_RELEASE = "http://api.device-cloud.example/";

    public static String getURL() {
        // -Dbackend.url points the app at another server (the local replacement); the URLs above stay the default.
        return System.getProperty("backend.url", IS_DEBUG ? URL_DEBUG : URL_RELEASE);
    }

    /**
     * 获取上传图片的url地址
     */
    public static String getPortraitURL() {
        // Image uploads share the base URL returned by getURL().
        return getURL();
    }

    /**
     * 获取应用根目录路径
     */
    public static String getAPPPath() {
        String dir = Environment.getExternalStorageDirectory().toString()
                + File.separator + Config.APP_BASE_DIR;
        File fileDir = new File(dir);
        // exists() short-circuits, so mkdirs() runs only when the directory is missing; on failure
        // "" is returned, making a path such as PORTRAIT_CROP_PATH "/head_pic.jpg".
        if (fileDir.exists() || fileDir.mkdirs()) return dir;
        else {
            LogUtils.e("getAPPPath()", "创建APP根目录失败");
            return "";
        }
    }

}
