/*
 * Sends a form-encoded POST and returns the whole response body decoded as UTF-8, blocking the
 * calling thread until it finishes or times out.
 */
package com.cyvatix.mergeSdk.merge.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {

    public static String post(String url, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        // Keys and values are URL-encoded in UTF-8 and joined as k=v pairs with & in the map's
        // iteration order; a value of "x y" becomes x+y, and a null value goes out as the text
        // null via String.valueOf.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
            body.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();

            // An error status such as 404 or 500 makes getInputStream throw an IOException, so
            // only success bodies are returned; finally still disconnects.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                result.write(buffer, 0, len);
            }
            in.close();
            return result.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
