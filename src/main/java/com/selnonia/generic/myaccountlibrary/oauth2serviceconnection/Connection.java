/*
 * Sends a form-encoded POST with HttpURLConnection and returns the status code and body text as a
 * Response. httpPostRequest encodes the body, sets up and writes the request, then calls readBody,
 * which picks the normal or error stream by status. The connection is disconnected in finally even
 * when writing or reading throws.
 */
package com.selnonia.generic.myaccountlibrary.oauth2serviceconnection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Form-encoded POST to a token endpoint.
 */
public class Connection {

    /**
     * Posts the form fields with the given headers and returns the status and body, also for error
     * statuses. Network failures throw.
     */
    public static Response httpPostRequest(Map<String, String> form, String url, Map<String, String> headers,
                                           boolean followRedirects) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            // A null value drops the whole field, so optional fields can sit in the map
            // unconditionally.
            if (field.getValue() == null) continue;
            if (body.length() > 0) body.append('&');
            // Key and value are encoded separately; a key 'a b' with value 'x&y' becomes
            // a+b=x%26y.
            body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // With redirects off, a 3xx answer comes back as its own status and body.
            connection.setInstanceFollowRedirects(followRedirects);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            return new Response(status, readBody(connection, status));
        } finally {
            connection.disconnect();
        }
    }

    /** The body of the answer, read from the error stream for error statuses; "" when there is none. */
    static String readBody(HttpURLConnection connection, int status) throws Exception {
        // Statuses from 400 up are read from getErrorStream because getInputStream throws for
        // them; that stream may be null when no body was sent.
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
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
