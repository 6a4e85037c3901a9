/*
 * Holds the claims of an ID token payload, which decodeJWT in Utils.kt fills by parsing the
 * token's JSON with Gson. The timestamp claims auth_time, exp and iat are non-null Int while every
 * other claim is nullable, and web_token keeps a nested object as a raw JsonObject.
 */
package com.pelvatix.nsafr

import com.google.gson.JsonObject

data class IdTokenPayload (
    val at_hash: String?,
    val sub: String?,
    val auditTrackingId: String?,
    val subname: String?,
    val iss: String?,
    val tokenName: String?,
    val given_name: String?,
    val sid: String?,
    val aud: String?,
    val c_hash: String?,
    val acr: String?,
    val uid: String?,
    val s_hash: String?,
    val azp: String?,
    val auth_time: Int,
    val realm: String?,
    val exp: Int,
    val tokenType: String?,
    val iat: Int,
    val email: String?,
    val family_name: String?,
    val bioToken: String?,
    val web_token: JsonObject?
)
