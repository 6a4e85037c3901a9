package com.selnonia.generic.myaccountcommonui.factory

import android.content.Context
import android.content.Intent

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues

/**
 * Picks the profile screen: the web view profile on the NSA services, else the legacy one.
 */
class ProfileSelector {
    fun CreateIntent(ctx: Context): Intent =
        if (GlobalLibraryValues.isNSAEnabled()) {
            ProfileWebViewIntent(ctx).CreateIntent()
        } else {
            ProfileLegacyIntent(ctx).CreateIntent()
        }
}
