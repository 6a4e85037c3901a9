// Stand-in for the ForgeRock Android SDK class RequestInterceptorRegistry (not served here): only the members this app calls. See README.
package org.forgerock.android.auth;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Process-wide holder of the request interceptors; each register() replaces the previous set. */
public class RequestInterceptorRegistry {
    private static final RequestInterceptorRegistry INSTANCE = new RequestInterceptorRegistry();

    private volatile List<FRRequestInterceptor<?>> interceptors = Collections.emptyList();

    private RequestInterceptorRegistry() {
    }

    public static RequestInterceptorRegistry getInstance() {
        return INSTANCE;
    }

    public void register(FRRequestInterceptor<?>... interceptors) {
        this.interceptors = interceptors == null
                ? Collections.<FRRequestInterceptor<?>>emptyList()
                : Collections.unmodifiableList(Arrays.asList(interceptors.clone()));
    }

    /** The registered interceptors (read by the SDK side, not by the app). */
    List<FRRequestInterceptor<?>> interceptors() {
        return interceptors;
    }
}
