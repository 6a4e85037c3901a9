package com.selnonia.generic.myaccountlibrary.plans.service

import com.selnonia.generic.myaccountlibrary.plans.api.AllPlanSpecificationsResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

interface IPlansService {
    /**
     * Every plan on sale with its price, features and benefits.
     */
    @Headers("auth-type: ccu")
    @GET("/api/product-catalog/plan-specifications")
    suspend fun getAllPlanSpecifications(): Response<AllPlanSpecificationsResponse>
}
