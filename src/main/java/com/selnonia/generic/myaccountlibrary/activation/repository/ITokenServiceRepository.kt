package com.selnonia.generic.myaccountlibrary.activation.repository

import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.Result

interface ITokenServiceRepository {
    /**
     * Gets a new RO token with the stored refresh token; Success carries the new token.
     */
    suspend fun updateROToken(): Result<String, NetworkError>
}
