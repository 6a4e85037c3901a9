/*
 * Reads nsa_env.json from the app assets, parses it with toForgeRockEnvConfig and replaces the
 * server URL with the caller's baseUrl before returning it.
 */
package com.pelvatix.nsafr.config

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

object GlobalNSAValues {
    // build ForgeRockEnvConfig from the bundled asset json, overriding the server url with baseUrl
    fun getForgeRockEnvConfig(
        ctx: Context,
        brand: String?,
        baseUrl: String
    ): ForgeRockEnvConfig {
        // The override changes the parsed server section in place, so the URL from the asset file
        // never reaches the caller.
        return ReadFromResourceRaw(ctx).toForgeRockEnvConfig().also { it.server.forgerock_url = baseUrl }
    }

    private fun ReadFromResourceRaw(ctx: Context): String {
        return readJsonFromAssets(ctx)
    }

    private fun readJsonFromAssets(context: Context, fileName: String = "nsa_env.json"): String {
        val builder = StringBuilder()
        val inputStream = context.assets.open(fileName)
        // readLine drops line breaks, so the JSON is joined into one line, and use closes the
        // reader along with the asset stream.
        BufferedReader(InputStreamReader(inputStream)).use { bufferedReader ->
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                builder.append(line)
            }
        }
        return builder.toString()
    }
}
