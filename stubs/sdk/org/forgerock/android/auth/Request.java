// Stand-in for the ForgeRock Android SDK class Request (not served here): only the members this app calls. See README.
package org.forgerock.android.auth;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Immutable outgoing request (URL and headers) that interceptors copy and change through newBuilder(). */
public class Request {
    private final URL url;
    private final Map<String, List<String>> headers;

    public Request(URL url, Map<String, List<String>> headers) {
        this.url = url;
        Map<String, List<String>> copy = new LinkedHashMap<>();
        if (headers != null) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                copy.put(e.getKey(), Collections.unmodifiableList(new ArrayList<>(e.getValue())));
            }
        }
        this.headers = Collections.unmodifiableMap(copy);
    }

    public URL url() {
        return url;
    }

    /** Headers of this request (read by the SDK side, not by the app). */
    Map<String, List<String>> headers() {
        return headers;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        private URL url;
        private final Map<String, List<String>> headers = new LinkedHashMap<>();

        Builder(Request request) {
            this.url = request.url;
            for (Map.Entry<String, List<String>> e : request.headers.entrySet()) {
                headers.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }

        public Builder url(String url) {
            try {
                this.url = new URL(url);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("Not a URL: " + url, e);
            }
            return this;
        }

        /** A null value (e.g. no password) adds nothing. */
        public Builder addHeader(String name, String value) {
            if (name != null && value != null) {
                headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
            return this;
        }

        public Request build() {
            return new Request(url, headers);
        }
    }
}
