/*
 * Single-method sink for access and refresh tokens, expiry and account details; expiresIn defaults
 * to 0.
 */
package com.pelvatix.nsafr.services

interface IFRToken {
    fun accessToken(accessToken: String?,
                    refreshToken: String?,
                    expiresIn: Long? = 0,
                    accountId: String?,
                    email: String?,
                    webRO: String?
    )
}
