/*
 * Reads single claims out of a JWT ID token without checking its signature. Each public getter
 * calls decodeJWT, which splits the token with splitToken, decodes the middle segment with
 * base64Decode and lets a lenient Gson parse it into IdTokenPayload. Any failure along the way
 * surfaces as a RuntimeException.
 */
package com.pelvatix.nsafr

import android.util.Base64

import com.google.gson.Gson
import com.google.gson.Strictness

import java.nio.charset.Charset

private fun decodeJWT(token: String?): IdTokenPayload? {
    try {
        val parts = splitToken(token)
        val gson = Gson().newBuilder().setStrictness(Strictness.LENIENT).create()
        return gson.fromJson(
            base64Decode(
                if (parts != null) parts[1] else null
            ), IdTokenPayload::class.java
        )
    } catch (e: Exception) {
        throw RuntimeException(e)
    }
}

private fun splitToken(token: String?): List<String>? {
    var parts: List<String>? = token?.split(Regex("\\."))
    // When the split gives two parts and the token ends with a dot, an empty third part is
    // appended so the size check below passes.
    if (parts != null && token != null && parts!!.size === 2 && token!!.endsWith(".")) {
        parts = listOf<String>(parts[0], parts[1], "")
    }
    try {
        // A null token or any count other than three throws, and the message reports the count,
        // for example 4 for "a.b.c.d".
        if (parts == null || parts!!.size !== 3) {
            val size = if (parts == null) null else parts!!.size
            throw Exception(
                java.lang.String.format(
                    "The token was expected to have 3 parts, but got %s.",
                    size
                )
            )
        }
    } catch (e: Exception) {
        throw RuntimeException(e)
    }
    return parts
}

private fun base64Decode(string: String?): String {
    try {
        // The flags accept the URL-safe alphabet without "=" padding, as JWT segments use.
        val bytes: ByteArray = Base64.decode(
            string,
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        )
        // The bytes are read with the platform default charset.
        return String(bytes, Charset.defaultCharset())
    } catch (e: IllegalArgumentException) {
        throw RuntimeException(e)
    }
}


/**
 * Returns null only when Gson yields no object, such as for an empty payload, and malformed tokens
 * throw instead.
 */
fun getBioTokenFromJWTToken(idToken: String?): String? {
    try {
        val idTokenObj = decodeJWT(idToken)
        return idTokenObj?.bioToken
    } catch (e: Exception) {
        throw RuntimeException(e)
    }
}

fun getEmail(idToken: String?): String? {
    try {
        val idTokenObj = decodeJWT(idToken)
        return idTokenObj?.email
    } catch (e: Exception) {
        throw RuntimeException(e)
    }
}

fun getAccountId(idToken: String?): String? {
    try {
        val idTokenObj = decodeJWT(idToken)
        return idTokenObj?.uid
    } catch (e: Exception) {
        throw RuntimeException(e)
    }
}
