/*
 * Resolves string resources through the application Context injected by Hilt, returning an empty
 * string instead of throwing when the ID is not found.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util

import android.content.Context
import android.content.res.Resources

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class ResourceUtil @Inject constructor(@ApplicationContext private val context: Context) {
    fun getStringResource(resId: Int): String {
        return try {
            context.resources.getString(resId)
        } catch (e: Resources.NotFoundException) {
            ""
        }
    }
}
