/*
 * Holds the two journey service names read from the environment JSON.
 */
package com.pelvatix.nsafr.config

data class Journeys(
    val forgerock_auth_service: String,
    val forgerock_registration_service: String
)
