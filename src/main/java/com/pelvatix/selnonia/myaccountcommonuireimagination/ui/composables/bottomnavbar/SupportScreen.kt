/*
 * Builds the Support tab as a vertically scrolling list of clickable rows, each drawn by RowItem
 * with an icon, a label and a trailing caret, separated by gray dividers. Every row's click
 * handler follows the same order: if GlobalLibraryValues.isNSAEnabled() is true, it first sends a
 * Tealium event built from SduiActionManager's current page tracking, and then it always asks
 * SupportViewModel to navigate to a fixed route string. The view model also decides whether the
 * feedback row appears and supplies the website URL shown in the website row's label.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.tealium.TealiumHelper
import com.selnonia.sdui.navigation.SduiActionManager
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * Main composable for the Support screen.
 * Displays a list of support options including FAQ, Chat, ILD, Other Apps, Feedback, Website, EULA, Privacy Policy, and Privacy Central.
 *
 * @param modifier Modifier to be applied to the root Column layout
 * @param supportViewModel ViewModel for the support screen
 */
@Composable
fun SupportScreen(
    modifier: Modifier = Modifier,
    supportViewModel: SupportViewModel
) {
    // The caller's modifier is applied first, and these modifiers are chained after it. Vertical
    // scrolling keeps every row reachable when the list is taller than the screen. The horizontal
    // padding comes after the scroll modifier, so it insets the scrolled content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = dimensionResource(R.dimen.space_10dp))
    ) {
        // The click lambda runs on each tap. Tracking comes before navigation, so the event is
        // sent while this screen is still current.
        RowItem(R.drawable.ic_nav_faq_32x32, stringResource(R.string.faq_heading)) {
            // When this flag is false, no event is sent, but the navigation below still runs.
            if (GlobalLibraryValues.isNSAEnabled()) {
                // Page tracking may be null, and the safe calls below then pass null for all four
                // customer fields instead of throwing.
                val currentPageTracking = SduiActionManager.getCurrentPageTracking()
                // Only the fourth and sixth arguments differ between rows. The fourth is
                // "account:support:" followed by the sixth, so here "faq" becomes
                // "account:support:faq". A new row should keep that pairing.
                TealiumHelper.trackEvent(
                    "support",
                    "account:support",
                    "my account",
                    "account:support:faq",
                    "button",
                    "faq",
                    currentPageTracking?.customerEmailHashed,
                    currentPageTracking?.customerMdnHashed,
                    currentPageTracking?.accountId,
                    currentPageTracking?.autoPayEnrollSelected
                )
            }
            // The route string must match a destination known to the view model's navigation. A
            // typo here would not be caught at compile time.
            supportViewModel.navigateTo("legacyFAQ")
        }
        // One divider follows each row, so the list both separates items and closes with a line
        // under the last one.
        HorizontalDivider(thickness = dimensionResource(R.dimen.space_1dp), color = Color.Gray)

        // The chat row uses the same tracking pattern, with the link name "chat with customer
        // service".
        RowItem(R.drawable.ic_nav_chat_32x32, stringResource(R.string.chat_heading)) {
            if (GlobalLibraryValues.isNSAEnabled()) {
                val currentPageTracking = SduiActionManager.getCurrentPageTracking()
                TealiumHelper.trackEvent(
                    "support",
                    "account:support",
                    "my account",
                    "account:support:chat with customer service",
                    "button",
                    "chat with customer service",
                    currentPageTracking?.customerEmailHashed,
                    currentPageTracking?.customerMdnHashed,
                    currentPageTracking?.accountId,
                    currentPageTracking?.autoPayEnrollSelected
                )
            }
            // The chat row is the only route here without the "legacy" prefix besides the website
            // row.
            supportViewModel.navigateTo("chatSupport")
        }
        HorizontalDivider(thickness = dimensionResource(R.dimen.space_1dp), color = Color.Gray)

        // The international long distance row builds its event path as
        // "account:support:international long distance".
        RowItem(
            R.drawable.ic_nav_ild_32x32,
            stringResource(R.string.international_heading)
        ) {
            if (GlobalLibraryValues.isNSAEnabled()) {
                val currentPageTracking = SduiActionManager.getCurrentPageTracking()
                TealiumHelper.trackEvent(
                    "support",
                    "account:support",
                    "my account",
                    "account:support:international long distance",
                    "button",
                    "international long distance",
                    currentPageTracking?.customerEmailHashed,
                    currentPageTracking?.customerMdnHashed,
                    currentPageTracking?.accountId,
                    currentPageTracking?.autoPayEnrollSelected
                )
            }
            // The route for the international long distance row.
            supportViewModel.navigateTo("legacyInternationalLongDistance")
        }
        HorizontalDivider(thickness = dimensionResource(R.dimen.space_1dp), color = Color.Gray)

        // The other apps row, tracked as "other apps".
        RowItem(
            R.drawable.ic_nav_otherapps_32x32,
            stringResource(R.string.other_apps_heading)
        ) {
            if (GlobalLibraryValues.isNSAEnabled()) {
                val currentPageTracking = SduiActionManager.getCurrentPageTracking()
                TealiumHelper.trackEvent(
                    "support",
                    "account:support",
                    "my account",
                    "account:support:other apps",
                    "button",
                    "other apps",
                    currentPageTracking?.customerEmailHashed,
                    currentPageTracking?.customerMdnHashed,
                    currentPageTracking?.accountId,
                    currentPageTracking?.autoPayEnrollSelected
                )
            }
            // The route for the other apps row.
            supportViewModel.navigateTo("legacyOtherApps")
        }
        // The feedback row and its leading divider appear only when isQualtrics() returns true.
        // Keeping the divider inside the condition avoids two adjacent dividers when the row is
        // hidden. When the row is shown, the order is other apps, divider, feedback, then the
        // divider below.
        if (supportViewModel.isQualtrics()) {
            HorizontalDivider(thickness = dimensionResource(R.dimen.space_1dp), color = Color.Gray)
            RowItem(
                R.drawable.ic_nav_feedback_32x32,
                stringResource(R.string.feedback_heading)
            ) {
                if (GlobalLibraryValues.isNSAEnabled()) {
                    val currentPageTracking = SduiActionManager.getCurrentPageTracking()
                    TealiumHelper.trackEvent(
                        "support",
                        "account:support",
                        "my account",
                        "account:support:share feedback",
                        "button",
                        "share feedback",
                        currentPageTracking?.customerEmailHashed,
                        currentPageTracking?.customerMdnHashed,
                        currentPageTracking?.accountId,
                        currentPageTracking?.autoPayEnrollSelected
                    )
                }
                supportViewModel.navigateTo("legacyFeedback")
            }
        }
        // This divider is always drawn. It closes either the other apps row or the feedback row,
        // depending on the condition above.
        HorizontalDivider(thickness = dimensionResource(R.dimen.space_1dp), color = Color.Gray)

        // The label is the website heading, a newline, and the URL, so Text shows it on two lines.
        // Because the builder adds no styles, toString() loses nothing when it turns the result
        // into the plain String that RowItem accepts.
        val tempWebsite = buildAnnotatedString {
            append(stringResource(R.string.website_heading))
            append("\n")
            // The URL is appended exactly as getWebsiteUrl() returns it. It is read on each
            // recomposition of this screen.
            append(supportViewModel.getWebsiteUrl())
        }.toString()
        RowItem(
            R.drawable.ic_nav_website_32x32,
            tempWebsite
        ) {
            if (GlobalLibraryValues.isNSAEnabled()) {
                val currentPageTracking = SduiActionManager.getCurrentPageTracking()
                TealiumHelper.trackEvent(
                    "support",
                    "account:support",
                    "my account",
                    "account:support:website",
                    "button",
                    "website",
                    currentPageTracking?.customerEmailHashed,
                    currentPageTracking?.customerMdnHashed,
                    currentPageTracking?.accountId,
                    currentPageTracking?.autoPayEnrollSelected
                )
            }
            // The website row navigates to its own route, while the URL above is only shown as
            // text.
            supportViewModel.navigateTo("totalwirelessHome")
        }
        HorizontalDivider(thickness = dimensionResource(R.dimen.space_1dp), color = Color.Gray)

        // The license agreement row, tracked as "end user license agreement".
        RowItem(R.drawable.ic_nav_eul_32x32, stringResource(R.string.license_heading)) {
            if (GlobalLibraryValues.isNSAEnabled()) {
                val currentPageTracking = SduiActionManager.getCurrentPageTracking()
                TealiumHelper.trackEvent(
                    "support",
                    "account:support",
                    "my account",
                    "account:support:end user license agreement",
                    "button",
                    "end user license agreement",
                    currentPageTracking?.customerEmailHashed,
                    currentPageTracking?.customerMdnHashed,
                    currentPageTracking?.accountId,
                    currentPageTracking?.autoPayEnrollSelected
                )
            }
            supportViewModel.navigateTo("legacyEULA")
        }
        HorizontalDivider(thickness = dimensionResource(R.dimen.space_1dp), color = Color.Gray)

        // The privacy policy row, tracked as "privacy policy".
        RowItem(R.drawable.ic_nav_privacy_32x32, stringResource(R.string.privacy_policy)) {
            if (GlobalLibraryValues.isNSAEnabled()) {
                val currentPageTracking = SduiActionManager.getCurrentPageTracking()
                TealiumHelper.trackEvent(
                    "support",
                    "account:support",
                    "my account",
                    "account:support:privacy policy",
                    "button",
                    "privacy policy",
                    currentPageTracking?.customerEmailHashed,
                    currentPageTracking?.customerMdnHashed,
                    currentPageTracking?.accountId,
                    currentPageTracking?.autoPayEnrollSelected
                )
            }
            supportViewModel.navigateTo("legacyPrivacyPolicy")
        }
        HorizontalDivider(thickness = dimensionResource(R.dimen.space_1dp), color = Color.Gray)

        // The privacy central row uses a different icon naming scheme from the other rows but
        // follows the same tracking and navigation pattern.
        RowItem(R.drawable.ic_privacy_central, stringResource(R.string.moreMenu_privacyCentral)) {
            if (GlobalLibraryValues.isNSAEnabled()) {
                val currentPageTracking = SduiActionManager.getCurrentPageTracking()
                TealiumHelper.trackEvent(
                    "support",
                    "account:support",
                    "my account",
                    "account:support:privacy central",
                    "button",
                    "privacy central",
                    currentPageTracking?.customerEmailHashed,
                    currentPageTracking?.customerMdnHashed,
                    currentPageTracking?.accountId,
                    currentPageTracking?.autoPayEnrollSelected
                )
            }
            supportViewModel.navigateTo("legacyPrivacyCentral")
        }
        // The final divider closes the list under the privacy central row.
        HorizontalDivider(thickness = dimensionResource(R.dimen.space_1dp), color = Color.Gray)

    }
}

/**
 * Reusable composable function to display a row item with an icon and label.
 * Used for each support option in the support screen.
 *
 * @param iconId Resource ID of the icon drawable
 * @param label Text label to display next to the icon
 * @param onclick Lambda function to be executed when the row is clicked
 */
@Composable
fun RowItem(iconId: Int, label: String, onclick: () -> Unit) {
    // Because clickable comes before the padding, the touch target includes the vertical padding.
    // heightIn is applied inside that padding, so the content is at least space_50dp tall and the
    // row at least that plus twice space_10dp. For example, with values of 10dp and 50dp, the row
    // is at least 70dp tall.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onclick() }
            .padding(vertical = dimensionResource(R.dimen.space_10dp))
            .heightIn(min = dimensionResource(R.dimen.space_50dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This is the only weighted child of the outer Row, so it takes all width left after the
        // caret is measured, whatever the weight value. That pushes the caret to the right edge.
        Row(modifier = Modifier.weight(0.8f), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = ImageVector.vectorResource(id = iconId),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = dimensionResource(R.dimen.space_5dp)),
                tint = Color.Black
            )
            // fillMaxWidth inside the weighted row makes long labels wrap within the available
            // space instead of pushing the caret out. The newline in the website label gives two
            // lines.
            Text(
                text = label,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.space_5dp)),
                color = Color.Black,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = galanoGrotesqueFont
                )
            )
        }
        // The trailing caret is measured first because it has no weight, so it always keeps its
        // natural size at the row's end.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_pagination_right_caret_small),
            contentDescription = "",
            tint = Color.Black
        )
    }
}

/**
 * Preview composable for the SupportScreen.
 */
@Preview
@Composable
fun SupportScreenPreview() {
    // The preview gets the view model through Hilt rather than constructing one directly, so
    // SupportScreen runs against the same view model type it uses at runtime.
    val supportViewModel: SupportViewModel = hiltViewModel<SupportViewModel>()
    SupportScreen(supportViewModel = supportViewModel)
}
