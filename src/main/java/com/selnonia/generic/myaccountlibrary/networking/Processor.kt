/*
 * Turns a Retrofit Response into Success or Failure, keeping the HTTP code and, for error replies,
 * the error body parsed as ResponseError.
 */
package com.selnonia.generic.myaccountlibrary.networking

import com.google.gson.Gson
import javax.inject.Inject
import retrofit2.Response

class Processor @Inject constructor() {
    fun <T : Any> processResponse(response: Response<T>): Result<T, NetworkError> {
        if (response.isSuccessful) {
            val body = response.body()
            return if (body != null) {
                Success(body)
            } else {
                Failure(NetworkError(null, response.code()))
            }
        }

        val errorBody = response.errorBody()?.let { errorBody ->
            val gson = Gson()
            return@let try {
                gson.fromJson(errorBody.charStream(), ResponseError::class.java)
            } catch (e: Exception) {
                null
            }
        }

        return Failure(NetworkError(null, response.code(), errorBody))
    }
}
