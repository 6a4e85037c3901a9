/*
 * Builds an explicit intent for ContactInfoProfileActivity from the base class's context; only the
 * target activity differs from ProfileLegacyIntent.
 */
package com.selnonia.generic.myaccountcommonui.factory

import android.content.Context
import android.content.Intent

import com.selnonia.generic.myaccountcommonui.activity.accountmgt.ContactInfoProfileActivity

class ProfileWebViewIntent(
    ctx: Context,
) : IntentCreator(ctx) {
    override fun CreateIntent(): Intent = Intent(
        ctx,
        ContactInfoProfileActivity::class.java,
    )
}
