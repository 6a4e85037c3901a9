package com.selnonia.generic.myaccountcommonui.factory

import android.content.Context
import android.content.Intent

/**
 * Builds the Intent of one screen for the given context.
 */
abstract class IntentCreator(
    val ctx: Context,
) {
    abstract fun CreateIntent(): Intent
}
