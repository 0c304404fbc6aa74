/*
 * Downloads one file over HTTP with OkHttp into a local directory and reports progress, success or
 * failure to a listener. A lazily created shared instance owns the single OkHttpClient. download
 * enqueues the request, so the listener methods run on OkHttp's background thread rather than the
 * caller's. The body is streamed in 2 KB chunks into a file named after the URL's last path
 * segment inside saveDir, which is created first if needed.
 */
package com.lannovik.Microwear.util;

import android.os.Environment;

import androidx.annotation.NonNull;

import com.example.basic.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @desc: OKHttp下载
 */
public class DownloadUtil {
    private final static String TAG = DownloadUtil.class.getName();
    /**
     * Created on the first getInstance call and reused afterwards, so all downloads share one
     * OkHttpClient and its connection pool.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    public static DownloadUtil getInstance() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url 下载连接
     * @param saveDir 储存下载文件的SDCard目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        // Request.Builder.url throws for a string that is not an HTTP or HTTPS URL, before any
        // listener call.
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call,IOException e) {
                    // Network errors, timeouts and cancellation arrive here. The listener is the
                    // only signal the caller gets.
                    listener.onDownloadFailed();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        // 储存下载文件的目录
                        String savePath = isExistDir(saveDir);
                        // An error answer (e.g. 404) is a failed download, not the file.
                        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                        is = response.body().byteStream();
                        // contentLength is -1 when the size is unknown; no progress is reported
                        // then.
                        long total = response.body().contentLength();
                        // An existing file with the same name is overwritten, because
                        // FileOutputStream truncates it.
                        File file = new File(savePath, getNameFromUrl(url));
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Uses a float ratio times 100, so 1,024 of 4,096 bytes gives 25.
                                // It is called after every chunk, so the same percentage can
                                // repeat.
                                int progress = (int) (sum * 1.0f / total * 100);
                                listener.onDownloading(progress);
                            }
                        }
                        fos.flush();
                        // Reported only after every byte is written and flushed. A non-2xx status,
                        // a directory error or a failed write goes to onDownloadFailed instead.
                        listener.onDownloadSuccess();
                    } catch (Exception e) {
                        listener.onDownloadFailed();
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                        }
                        // Closes the response after the streams are closed, which releases its
                        // connection back to the client.
                        response.close();
                    }
                }
            }
        );
    }

    /**
     * @param saveDir
     * @return
     * @throws IOException
     * 判断下载目录是否存在
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(saveDir);
        // mkdirs creates saveDir and any missing parents. It returns false whenever nothing was
        // created, including when the directory already exists.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    /**
     * @param saveDir
     * @return
     * @throws IOException
     * 判断该路径下是否存在文件
     */
    public static boolean isExistDirFile(String saveDir) throws IOException {
        File downloadFile = new File(saveDir);
        // Checks only existence, so it is true for a directory as well as for a file.
        return downloadFile.exists();
    }

    /**
     * @return 获取SD卡所在的路径
     */
    public static String getSDCardPath() {
        // Adds a trailing separator so a relative folder name can be appended directly.
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        LogUtils.i(TAG,"getSDCardPath:"+sdcardPath);
        return sdcardPath;
    }

    /**
     * @param url
     * @return 从下载连接中解析出文件名
     */
    @NonNull
    public static String getNameFromUrl(String url) {
        // Takes everything after the last '/', so "dir/sub/file.bin" gives "file.bin". A query
        // string stays in the name, and a URL ending in '/' gives an empty name.
        return url.substring(url.lastIndexOf("/") + 1);
    }


    /**
     * onDownloading may be called many times, and a download ends with onDownloadSuccess or
     * onDownloadFailed.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
