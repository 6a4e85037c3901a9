package com.selnonia.generic.myaccountcommonui.factory

import android.content.Context
import android.content.Intent

/**
 * Makes the Intent of one screen for the given context.
 */
abstract class IntentCreator(
    protected val ctx: Context,
) {
    abstract fun CreateIntent(): Intent
}
