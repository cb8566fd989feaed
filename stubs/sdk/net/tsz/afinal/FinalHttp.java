package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the afinal library's FinalHttp: download does a real HTTP GET (HttpURLConnection,
 * so the JVM proxy settings apply) on a background thread and writes the body to the target file.
 * The callback runs on the main thread: onLoading(count, current) at most once a second while the
 * body arrives and once at the end (only when the length is known), then onSuccess(file), or
 * onFailure(error, HTTP status or 0, message) when the request fails or the status is not 2xx.
 */
public class FinalHttp {
    private static final long LOADING_RATE = 1000;

    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                int status = 0;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    status = conn.getResponseCode();
                    if (status / 100 != 2) {
                        throw new IOException("HTTP " + status + " " + conn.getResponseMessage());
                    }
                    final long count = conn.getContentLengthLong();
                    final File file = new File(target);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    long current = 0;
                    long lastReport = System.currentTimeMillis();
                    try (InputStream in = conn.getInputStream();
                            OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            long now = System.currentTimeMillis();
                            if (count > 0 && now - lastReport >= LOADING_RATE) {
                                lastReport = now;
                                postLoading(handler, callBack, count, current);
                            }
                        }
                    }
                    if (count > 0) {
                        postLoading(handler, callBack, count, current);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(file);
                        }
                    });
                } catch (final IOException e) {
                    final int errorNo = status;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, errorNo, e.toString());
                        }
                    });
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private static void postLoading(Handler handler, final AjaxCallBack<File> callBack,
            final long count, final long current) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(count, current);
            }
        });
    }
}
