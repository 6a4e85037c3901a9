package com.selnonia.generic.myaccountcommonui.factory

import android.content.Context
import android.content.Intent

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.getNsaDoProfileUrl
import com.selnonia.generic.myaccountlibrary.getWebProfileUrl

/**
 * Picks the profile screen: the web profile when a web profile address is configured, otherwise
 * the app's own contact and login info screen.
 */
class ProfileSelector {
    fun CreateIntent(ctx: Context): Intent =
        if ((if (GlobalLibraryValues.isNSAEnabled()) getNsaDoProfileUrl() else getWebProfileUrl()).isNotBlank())
            ProfileWebViewIntent(ctx).CreateIntent()
        else ProfileLegacyIntent(ctx).CreateIntent()
}
