/*
 * Declares one Retrofit suspend GET for a customer's promotions, with id substituted into the path
 * and the rons auth-type header attached.
 */
package com.selnonia.generic.myaccountlibrary.networking

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface AccountService {
    @Headers("auth-type: rons")
    @GET("/api/customer-mgmt/customer/{id}/promotion")
    suspend fun getZeldaRewards(
        @Path("id") id: String
    ): Response<ZeldaRewardsResponse>

}
