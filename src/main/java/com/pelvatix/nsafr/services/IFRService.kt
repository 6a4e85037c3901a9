/*
 * Declares the service a host screen drives: it registers a listener, is started with a base URL
 * and brand, and exposes session, device and biometric details as strings. Login, token, logout
 * and centralized-login operations hand an IFRToken in alongside their inputs.
 */
package com.pelvatix.nsafr.services

import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.pelvatix.nsafr.rons.RONSToken

interface IFRService {
    /**
     * The bound requires one object that is both a FragmentActivity and an IFRCallback, and
     * nullable types satisfy it.
     */
    fun <T> setForgeRockListener(listener: T) where T : FragmentActivity?, T : IFRCallback?
    fun getQmSessionId(): String?
    fun getQmUserCookieId(): String?
    fun getDeviceIdentifier(): String?
    fun getDeviceModel(): String?
    fun getBiometricsSupported(): String?
    fun getBiometricType(): String?
    fun getBiometricEnrolled(): String?
    fun getBioTokenIdLocal(): String?
    fun isBioTokenValid(): Boolean
    fun getBioTokenEnabledUser(): String?
    fun getCurrentBrand(): String
    fun start(baseUrl:String?, brand:String?)
    fun zeroLogin(username: String?, password:String?, bioToken: String?, token: IFRToken?)
    fun obtainRONSToken(roToken: String?, ronsToken: IFRToken?)
    fun logout()

    fun launchCentralizedLogin(accountId: String?, token: IFRToken?)

    /**
     * Overload adding a username, a flow name and a free-form JsonObject to the account id.
     */
    fun launchCentralizedLogin(username: String?, accountId:String?, flowName: String?, data:JsonObject?, token: IFRToken?)

    /**
     * Unlike the other flows, this returns the RONSToken directly as a suspend call instead of
     * taking an IFRToken; null when the refresh failed.
     */
    suspend fun refreshRonsToken(refreshToken: String?): RONSToken?
}
