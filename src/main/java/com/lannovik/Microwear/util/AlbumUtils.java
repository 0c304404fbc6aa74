package com.lannovik.Microwear.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picks a photo from the album and crops it with the system crop screen.
 */
public class AlbumUtils {

    /** Opens the album; the picked image comes back as the result's data Uri. */
    public static void choosePhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** Crops the image to a square (head portrait) written to outPath as JPEG. */
    public static void cropImage(Activity activity, Uri uri, String outPath, int requestCode) {
        crop(activity, uri, outPath, 300, requestCode);
    }

    /** Crops the image to a 360 x 360 square (watch face background) written to outPath. */
    public static void cropImage360(Activity activity, Uri uri, String outPath, int requestCode) {
        crop(activity, uri, outPath, 360, requestCode);
    }

    private static void crop(Activity activity, Uri uri, String outPath, int size, int requestCode) {
        // Other apps can only open the app's files through content Uris.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            uri = FileUtil.getUriForFile(activity, new File(uri.getPath()));
        }
        Uri output = FileUtil.getUriForFile(activity, new File(outPath));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The output Uri rides in the clip data too, so the crop app is granted write access.
        intent.setClipData(ClipData.newRawUri(null, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
