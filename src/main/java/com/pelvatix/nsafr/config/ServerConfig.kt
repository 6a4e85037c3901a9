/*
 * Holds the server URL, realm, timeout and session cookie name, each with a default.
 */
package com.pelvatix.nsafr.config

data class ServerConfig (
    var forgerock_url:String = "",
    val forgerock_realm:String = "",
    val forgerock_timeout:Int = 0,
    val forgerock_cookie_name:String = "iPlanetDirectoryPro"
)
