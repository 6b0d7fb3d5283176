/*
 * Sends form fields by POST on a pooled worker thread and posts the outcome to the main looper.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for afinal's FinalHttp (afinal is not served): a real form POST
 * (application/x-www-form-urlencoded, UTF-8) over HttpURLConnection on a worker thread. The
 * callback runs on the main thread: onSuccess with the body for a 2xx answer, otherwise
 * onFailure with the HTTP status (0 when no answer came) and the status text or error message.
 */
public class FinalHttp {

    private static final String CHARSET = "UTF-8";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int timeout = 10 * 1000;

    public FinalHttp() {
    }

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void post(final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    byte[] body = encode(params).getBytes(CHARSET);
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
                    conn.setFixedLengthStreamingMode(body.length);
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                    final int status = conn.getResponseCode();
                    if (status >= 200 && status < 300) {
                        final String text = read(conn.getInputStream());
                        deliverSuccess(callBack, text);
                    } else {
                        String reason = conn.getResponseMessage();
                        deliverFailure(callBack, new java.io.IOException("HTTP " + status), status, reason);
                    }
                } catch (final Exception e) {
                    deliverFailure(callBack, e, 0, String.valueOf(e.getMessage()));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private void deliverSuccess(final AjaxCallBack<String> callBack, final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(text);
                }
            }
        });
    }

    private void deliverFailure(final AjaxCallBack<String> callBack, final Throwable t, final int errorNo, final String strMsg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFailure(t, errorNo, strMsg);
                }
            }
        });
    }

    /**
     * Only the text fields are sent: streams put into AjaxParams are ignored in this stub, whereas
     * afinal sends a multipart body when file parameters are present.
     */
    private static String encode(AjaxParams params) throws java.io.UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), CHARSET)).append('=').append(URLEncoder.encode(e.getValue(), CHARSET));
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), CHARSET);
    }
}
