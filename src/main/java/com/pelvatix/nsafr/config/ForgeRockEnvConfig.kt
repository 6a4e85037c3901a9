/*
 * Groups the server, OAuth, journey and endpoint sections parsed from the environment JSON.
 */
package com.pelvatix.nsafr.config

data class ForgeRockEnvConfig(
    val server: ServerConfig,
    val oauth: OauthConfig,
    val journeys: Journeys,
    val urlPath: CustomUrlPath,
)
