/*
 * Holds the default name under which the JavaScript bridge object is exposed.
 */
package com.pelvatix.nsawebview

class Constants {
    companion object {
        const val DEFAULT_JS_EXPOSED_NAME = "android"
    }
}
