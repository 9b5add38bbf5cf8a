/*
 * Stand-in for the xUtils download library (no registry serves it): downloads a URL to a file on
 * a worker thread and reports to the callback on the main thread. With autoResume a partial file
 * is continued with a Range request; a file that is already whole fails with the library's
 * message. autoRename is not supported: the file keeps the given name.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void download(final String url, final String target, final boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, new File(target), autoResume, callBack);
                } catch (IOException e) {
                    fail(callBack, new HttpException(e), e.getMessage());
                }
            }
        }).start();
    }

    private void fetch(String url, final File file, boolean autoResume, final RequestCallBack<File> callBack) throws IOException {
        long done = autoResume && file.exists() ? file.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (done > 0) {
            connection.setRequestProperty("Range", "bytes=" + done + "-");
        }
        int status = connection.getResponseCode();
        if (status == 416) {
            String msg = "maybe the file has downloaded completely";
            fail(callBack, new HttpException(msg), msg);
            return;
        }
        if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
            String msg = status + " " + connection.getResponseMessage();
            fail(callBack, new HttpException(msg), msg);
            return;
        }
        boolean append = status == HttpURLConnection.HTTP_PARTIAL;
        long current = append ? done : 0;
        final long total = current + connection.getContentLengthLong();
        file.getParentFile().mkdirs();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                final long loaded = current;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoading(total, loaded, false);
                    }
                });
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<>(file));
            }
        });
    }

    private void fail(final RequestCallBack<File> callBack, final HttpException error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
