// Stand-in for the ForgeRock Android SDK class FROptionsBuilder (not served here): only the members this app calls. See README.
// Kotlin, because the caller uses the builder DSL: FROptionsBuilder.build { server { url = ... } oauth { ... } urlPath { ... } }.
package org.forgerock.android.auth

/** Builds an [FROptions] from the server, oauth and urlPath blocks. Unset values stay at the defaults below. */
class FROptionsBuilder {
    private val serverValues = Server()
    private val oauthValues = OAuth()
    private val urlPathValues = UrlPath()

    fun server(block: Server.() -> Unit) {
        serverValues.block()
    }

    fun oauth(block: OAuth.() -> Unit) {
        oauthValues.block()
    }

    fun urlPath(block: UrlPath.() -> Unit) {
        urlPathValues.block()
    }

    /** Values of the server block. */
    class Server {
        var url: String? = null
        var realm: String? = null
        var cookieName: String? = null
        var timeout: Int = 0
    }

    /** Values of the oauth block. */
    class OAuth {
        var oauthClientId: String? = null
        var oauthRedirectUri: String? = null
        var oauthScope: String? = null
        var oauthThresholdSeconds: Long = 0L
    }

    /** Values of the urlPath block; null means the SDK's default path. */
    class UrlPath {
        var authorizeEndpoint: String? = null
        var authenticateEndpoint: String? = null
        var tokenEndpoint: String? = null
        var revokeEndpoint: String? = null
        var endSessionEndpoint: String? = null
        var userinfoEndpoint: String? = null
    }

    companion object {
        @JvmStatic
        fun build(block: FROptionsBuilder.() -> Unit): FROptions {
            val builder = FROptionsBuilder()
            builder.block()
            val s = builder.serverValues
            val o = builder.oauthValues
            val u = builder.urlPathValues
            return FROptions(
                s.url, s.realm, s.cookieName, s.timeout,
                o.oauthClientId, o.oauthRedirectUri, o.oauthScope, o.oauthThresholdSeconds,
                u.authorizeEndpoint, u.authenticateEndpoint, u.tokenEndpoint,
                u.revokeEndpoint, u.endSessionEndpoint, u.userinfoEndpoint
            )
        }
    }
}
