// Stand-in for the ForgeRock Android SDK interface FRRequestInterceptor (not served here): only the members this app calls. See README.
package org.forgerock.android.auth;

/** Rewrites an outgoing SDK request; the tag says which kind of request it is. */
public interface FRRequestInterceptor<T> {
    Request intercept(Request request, T tag);
}
