package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.dimensionResource

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

@Composable
fun MoreMenuShopSection() {
    // Read the handler during composition, because the click lambdas run outside composition and
    // cannot read LocalUriHandler themselves.
    val uriHandler = LocalUriHandler.current
    // Section heading
    MoreMenuHeadings(GlobalLibraryValues.getShopTabHeading())

    // Row for Deals and Home Internet
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        MoreMenuIconWidgets(
            element = GlobalLibraryValues.getShopDealsHeading(),
            iconIndex = R.drawable.ic_deals_icon,
            isLink = true
        ) {
            // Like the other entries, Deals opens its URL through openUrlSafely. Its event is
            // logged only if openUri returns without throwing.
            openUrlSafely(
                GlobalLibraryValues.getExploreDealsUrl(),
                "TW_MORE_MENU_SHOPPING_DEALS",
                uriHandler
            )
        }
        Spacer(Modifier.width(dimensionResource(R.dimen.space_16dp)))
        MoreMenuIconWidgets(
            element = GlobalLibraryValues.getShopHomeInternetHeading(),
            iconIndex = R.drawable.ic_5g_home_internet_icon_new,
            isLink = true
        ) {
            openUrlSafely(

                GlobalLibraryValues.getHomeInternetUrl(),
                "TW_MORE_MENU_SHOPPING_WIFI",
                uriHandler
            )
        }
    }

    // Shop phones link
    MoreMenuItems(
        value = GlobalLibraryValues.getShopPhonesHeading(),
        isShopLink = true,
        onClick = {
            openUrlSafely(

                GlobalLibraryValues.getBuyPhonesUrl(),
                "TW_MORE_MENU_SHOPPING_PHONES",
                uriHandler
            )
        }
    )

    // Shop Plans link
    MoreMenuItems(
        value = GlobalLibraryValues.getShopPlansHeading(),
        isShopLink = true,
        onClick = {
            openUrlSafely(

                GlobalLibraryValues.getShopPlansUrl(),
                "TW_MORE_MENU_SHOPPING_PLANS",
                uriHandler
            )
        }
    )
    // Spacer
    Spacer(Modifier.height(dimensionResource(R.dimen.space_48dp)))
}

/**
 * Helper function to safely open a URL with the appropriate action handler
 * and log errors that may occur.
 *
 * @param uri The URI to open.
 * @param fbEventName The Firebase event name for logging.
 * @param uriHandler The `UriHandler` instance to use for opening the URI.
 */
private fun openUrlSafely(
    uri: String?,
    fbEventName: String,
    uriHandler: UriHandler,
) {
    // Null and empty URLs are never opened. They only produce a crashlytics entry, so no click
    // event is recorded for them.
    if (uri?.isNotEmpty() == true) {
        try {
            uriHandler.openUri(uri)
            // The event is logged after openUri, so a failed open goes to the catch and is not
            // counted as a click.
            MyAccountFirebaseLogs.setEventLogs(fbEventName, getShopTabFirebaseParameter())
        } catch (e: Exception) {
            MyAccountFirebaseLogs.crashlyticsLog("MoreMenuShopSection Could not open URI: $uri\", ${e.message}")
        }
    } else {
        MyAccountFirebaseLogs.crashlyticsLog("MoreMenuShopSection FB: $fbEventName and Uri = $uri")
    }
}
