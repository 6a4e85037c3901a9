/*
 * Walks a Context's wrapper chain through baseContext until it reaches an AppCompatActivity,
 * returning null if the chain ends without one.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util

import android.content.Context
import android.content.ContextWrapper

import androidx.appcompat.app.AppCompatActivity

fun Context.findActivity(): AppCompatActivity? {
    return when (this) {
        is AppCompatActivity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
