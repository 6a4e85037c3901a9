// Part of the stand-in for the ForgeRock Android SDK (not served here): how its requests reach the server. See README.
package org.forgerock.android.auth;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.forgerock.android.auth.exception.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** One blocking form POST of the SDK, after the registered interceptors have seen it. */
final class Http {
    private Http() {
    }

    /** Posts the form and returns the JSON answer; an error status throws ApiException with the body. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static JsonObject send(String url, String action, String form) throws Exception {
        Request request = new Request(new URL(url), Collections.<String, List<String>>emptyMap());
        for (FRRequestInterceptor interceptor : RequestInterceptorRegistry.getInstance().interceptors()) {
            request = interceptor.intercept(request, new Action(action));
        }
        HttpURLConnection connection = (HttpURLConnection) request.url().openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Accept-API-Version", "resource=2.1, protocol=1.0");
            for (Map.Entry<String, List<String>> header : request.headers().entrySet()) {
                for (String value : header.getValue()) connection.addRequestProperty(header.getKey(), value);
            }
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            String body = read(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
            if (status >= 400) throw new ApiException(body);
            return JsonParser.parseString(body).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) > 0) bytes.write(buffer, 0, n);
            return bytes.toString("UTF-8");
        }
    }
}
