package com.lannovik.Microwear.util;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TxtUtil {

    /**
     * Returns the whole asset decoded with the platform default charset, or an empty string on any
     * I/O error; the stream is closed in either case.
     */
    public static String readTextFromAssets(AssetManager assetManager, String fileName) {

        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(fileName);
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = inputStream.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }
            result.close();
            inputStream.close();
            return result.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "";
    }
}
