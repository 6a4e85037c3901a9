/*
 * Supplies the account id by reading "ACCOUNT_ID" from the "LIBRARY_PREFS" file on each access,
 * returning an empty string when the value is absent or null.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.models

import android.content.Context
import android.content.SharedPreferences

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * Implementation of GlobalOauthValuesV2Interface.
 * Retrieves OAuth-related values from shared preferences.
 */
class GlobalOauthValuesV2
    @Inject
    constructor(
        @ApplicationContext private val context: Context
    ) : GlobalOauthValuesV2Interface {

        // These names match those in GlobalLibraryValuesV2, so both classes read the same stored
        // account id.
        companion object {
            private const val PREFS_LIBRARY = "LIBRARY_PREFS"
            private const val PREFS_KEY_ACCOUNT_ID = "ACCOUNT_ID"
        }

        private val libraryPrefs: SharedPreferences
            get() = context.getSharedPreferences(PREFS_LIBRARY, Context.MODE_PRIVATE)

        override val accountId: String
            get() = libraryPrefs.getString(PREFS_KEY_ACCOUNT_ID, "") ?: ""
    }
