/*
 * Sends a form-encoded POST on a new thread. execute starts the thread; post builds the body from
 * the name-value pairs, writes it and logs the response code. Nothing is handed back to the
 * caller, and any exception is only logged.
 */
package com.briritia.tv.lk.utils;

import android.content.Context;
import android.util.Log;

import org.apache.http.NameValuePair;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Posts the pairs to url as a form, in the background.
 */
public class HttpTask {
    public final Object listener;
    public final Context context;
    public final String url;
    public final List<NameValuePair> pairs;
    public final boolean showProgress;

    public HttpTask(Object listener, Context context, String url, List<NameValuePair> pairs, boolean showProgress) {
        this.listener = listener;
        this.context = context;
        this.url = url;
        this.pairs = pairs;
        this.showProgress = showProgress;
    }

    public void execute() {
        // A new thread is started for each call, so every execute sends once more and the network
        // work stays off the caller's thread.
        new Thread(this::post).start();
    }

    public final void post() {
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : pairs) {
                // The separator goes before every pair but the first. For example, pairs a=1 and
                // b="x y" give a=1&b=x+y.
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(pair.getValue()), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response code blocks until the server's reply headers arrive.
            Log.d("HttpTask", url + " answered " + connection.getResponseCode());
            connection.disconnect();
        } catch (Exception e) {
            Log.e("HttpTask", "post to " + url + " failed", e);
        }
    }
}
