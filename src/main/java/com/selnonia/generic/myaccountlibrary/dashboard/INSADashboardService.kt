package com.selnonia.generic.myaccountlibrary.dashboard

import com.google.gson.JsonObject

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * Every call sends auth-type rons and X-Client-Context: true. Each returns the screen layout as a
 * raw JsonObject inside a Retrofit Response, so callers parse it themselves. An HTTP error comes
 * back as a Response that is not successful, not as an exception. A null state leaves the query
 * parameter out of the dashboard request.
 */
interface INSADashboardService {
    // MARK: - Dashboard
    /**
     * Returns the JSON data to display the Dashboard screen.
     */
    @Headers("auth-type: rons", "X-Client-Context: true")
    @GET("/nsa/soe/account/v1/ssr/dashboard")
    suspend fun dashboardUIJson(@Query("state") state: String? = null) : Response<JsonObject>

    // MARK: - CallaTor
    /**
     * Returns the JSON data to display the CallaTor screen.
     */
    @Headers("auth-type: rons", "X-Client-Context: true")
    @GET("/nsa/soe/account/app/partner/details")
    suspend fun callaTor() : Response<JsonObject>

    // MARK: - My Lines
    /**
     * Returns the JSON data to display the My Lines screen.
     */
    @Headers("auth-type: rons", "X-Client-Context: true")
    @GET("/nsa/soe/account/v1/ssr/my-lines")
    suspend fun myLinesUIJson() : Response<JsonObject>

    // MARK: - More Menu
    /**
     * Returns the JSON data to display the More Menu screen.
     */
    @Headers("auth-type: rons", "X-Client-Context: true")
    @GET("/nsa/soe/account/v1/ssr/more-menu")
    suspend fun moreMenuUIJson() : Response<JsonObject>

    // MARK: - DevicePreferences
    /**
     * Returns the JSON data to display the Device Preferences screen.
     */
    @Headers("auth-type: rons", "X-Client-Context: true")
    @GET("/nsa/soe/account/app/device/preferences")
    suspend fun devicePreference() : Response<JsonObject>
}
