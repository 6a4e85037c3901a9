package com.pelvatix.nsawebview

import com.google.gson.JsonElement

/**
 * The view model behind a web page's JavaScript bridge: it handles each action the page posts,
 * with the message's types (trimmed, lower case) and its payload.
 */
interface IWebJS {
    fun onProcess(action: String, types: ArrayList<String>, payload: JsonElement?)
}
