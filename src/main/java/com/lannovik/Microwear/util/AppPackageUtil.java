package com.lannovik.Microwear.util;

import java.util.List;

public class AppPackageUtil {

    /** True when packageName is in the list; a null list (nothing saved) holds nothing. */
    public static boolean isExistApp(String packageName, List<String> packageNames) {
        return packageNames != null && packageNames.contains(packageName);
    }
}
