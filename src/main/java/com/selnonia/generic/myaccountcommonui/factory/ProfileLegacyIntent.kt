/*
 * Builds an explicit intent that opens ContactInfoProfileLegacyActivity, using the context that
 * the constructor passes to the IntentCreator base class.
 */
package com.selnonia.generic.myaccountcommonui.factory

import android.content.Context
import android.content.Intent

import com.selnonia.generic.myaccountcommonui.activity.accountmgt.ContactInfoProfileLegacyActivity

class ProfileLegacyIntent(
    ctx: Context,
) : IntentCreator(ctx) {
    override fun CreateIntent(): Intent =
        Intent(
            ctx,
            ContactInfoProfileLegacyActivity::class.java,
        )
}
