/*
 * Downloads a URL with OkHttp into a file named ota.rbl inside a target directory. It reports
 * progress, success and failure to an OnDownloadListener. downloadFile3 starts a thread that only
 * enqueues the call. The body is then read and written on an OkHttp callback thread, so the
 * listener methods run off the main thread. Bytes read and elapsed time give a speed that is
 * stored in the shared Configs.downloadSpeed.
 */
package com.comm;

import android.util.Log;

import com.tornelio.plugin.dataConfig.Configs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadFile {


    public void downloadFile3(final String url, final String targetPath, final OnDownloadListener listener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                final long startTime = System.currentTimeMillis();
                // This formatter serves only the log lines that mark the start and response times.
                final SimpleDateFormat formatter = new SimpleDateFormat("yyyy年-MM月dd日-HH时mm分ss秒");
                Log.i("downloadFile3", "startTime=" + formatter.format(new Date(startTime)) + "=" + startTime);
                Request request = new Request.Builder().url(url).get().build();
                // A new OkHttpClient is built for each call, so downloads share no connection pool
                // or settings.
                Call call = new OkHttpClient().newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        listener.onDownloadFailed();
                        e.printStackTrace();
                        Log.i("downloadFile3", "download failed");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        InputStream is = null;
                        byte[] buf = new byte[1024];
                        int len = 0;
                        FileOutputStream fos = null;
                        Log.i("downloadFile3", "startTime=" + formatter.format(new Date(System.currentTimeMillis())));
                        // 储存下载文件的目录
                        File file = new File(targetPath);
                        // targetPath is treated as a directory and created, along with any missing
                        // parents, before the file is opened inside it.
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        try {
                            is = response.body().byteStream();
                            // A non-2xx code is thrown as an IOException so it takes the same
                            // failure path as network errors, and the finally block still closes
                            // the stream.
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code());
                            }
                            long total = response.body().contentLength();
                            File file2 = new File(file, "ota.rbl");
                            fos = new FileOutputStream(file2);
                            long sum = 0;
                            int time = 0;
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                sum += len;
                                // an unknown length (-1) gives no percentage
                                int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;


                                // Whole seconds since startTime, so connection time is counted as
                                // well as reading time.
                                time = (int) ((System.currentTimeMillis() - startTime) / 1000);

                                // Updates fire only on reads where the truncated percentage is a
                                // multiple of 5, so several reads can report the same value. With
                                // an unknown length, progress stays 0 and every read qualifies.
                                if (progress % 5 == 0) {
                                    // Skipping the first second avoids dividing by zero; speed is
                                    // in KiB per second, e.g. 2097152 bytes over 4 s gives 512.
                                    if (time > 0) {

                                        Configs.downloadSpeed = (int) (sum / time / 1024);
                                        listener.onDownloading(progress);
                                    }

                                }
                            }

                            Log.i("downloadFile3", "totalTime=" + time + "speed=" + Configs.downloadSpeed);
                            Log.i("downloadFile3", "download success");
                            listener.onDownloadSuccess();
                            fos.flush();

                        } catch (Exception e) {
                            listener.onDownloadFailed();
                            e.printStackTrace();
                            Log.i("downloadFile3", "download failed");
                        } finally {
                            if (is != null)
                                is.close();
                            if (fos != null)
                                fos.close();
                        }

                    }
                });
            }
        }).start();

    }

    /**
     * Receives percentages from 0 to 100 and the outcome of downloadFile3, called from OkHttp
     * callback threads.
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
