/*
 * Builds the "More" menu: a scrolling list whose sections are driven by the pay-now state
 * collected from DashboardViewModel, plus an optional shop section. While composing, MoreScreen
 * writes the top-level billAmount and isAutopayEnrolled, which getShopTabFirebaseParameter reads
 * later, so the Bundle only reflects values from the most recent composition. The other
 * composables draw the list's parts: text rows with custom accessibility descriptions, headings,
 * an inbox count badge, icon tiles sized from screen width, and the app version label.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.pelvatix.theme.deepBlue
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.PayNowType

/**
 * Lays out the screen as one LazyColumn; each section is a separate item, so it is composed only
 * when scrolled into view.
 */
@Composable
fun MoreScreen(
    model: DashboardViewModel = hiltViewModel(),
    onItemClick: () -> Unit = {},
    onSectionClick: (() -> Unit)? = {},
    onFooterClick: (() -> Unit)? = {},
) {
    // collectAsStateWithLifecycle recomposes this screen on each new payNow value and pauses
    // collection while the lifecycle is below STARTED.
    val payNowUiState by model.payNow.collectAsStateWithLifecycle()
    // remember keeps this holder across recompositions; it is not read here, only handed to
    // MoreScreenItem2.
    val showProgressDialog = remember { mutableStateOf(false) }
    // True when the balance string has no characters; this is computed once per recomposition and
    // passed down to MoreScreenItem2.
    val balanceEmpty = payNowUiState.balance.isEmpty()

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(
                start = dimensionResource(R.dimen.space_16dp),
                end = dimensionResource(R.dimen.space_16dp),
                top = dimensionResource(R.dimen.space_24dp)
            ),
        horizontalAlignment = Alignment.Start
    ) {
        item {
            MoreScreenItem1(model)
        }
        // These writes run inside the LazyColumn content lambda each time the list content is
        // rebuilt, updating shared top-level state; getShopTabFirebaseParameter sees the defaults
        // ("" and false) until this has run at least once.
        isAutopayEnrolled = payNowUiState.payNowType == PayNowType.AutoRenew
        val sufficientFund = payNowUiState.payNowType == PayNowType.SufficientFund
        billAmount = payNowUiState.balance

        item {
            MoreScreenItem2(
                sufficientFund,
                model,
                balanceEmpty,
                onItemClick,
                showProgressDialog
            )
        }

        item {
            MoreScreenItem3(model, onFooterClick)
        }
        // The flag is checked at composition time, so the shop item appears or disappears only
        // when the list is recomposed.
        if (GlobalLibraryValues.isMoreMenuShopSectionEnabled()) {
            item {
                MoreMenuShopItem()
            }
        }

        item {
            MoreScreenItem4(model, onSectionClick)
        }

        item {
            MoreScreenItem5(model)
        }
    }
}

/**
 * Keys used in the analytics Bundle built by getShopTabFirebaseParameter.
 */
const val Auto_Pay_Enrolled = "Auto Pay enrolled"
const val User_Bill_Amount = "User bill amount"
const val Device_OS = "Device OS"
const val Device_Model = "Device Model"
const val Device_OS_Version = "Device OS version"
/**
 * Mutable process-wide state written by MoreScreen and read by getShopTabFirebaseParameter.
 */
var billAmount: String = ""
var isAutopayEnrolled = false

/**
 * Returns a newly filled Bundle on every call despite the nullable return type; the OS version is
 * the SDK integer as text, for example "34".
 */
fun getShopTabFirebaseParameter(): Bundle? {
    val firebaseAnalyticsParam = Bundle()
    firebaseAnalyticsParam.putString(Device_OS, "Android")
    firebaseAnalyticsParam.putString(Device_OS_Version, Build.VERSION.SDK_INT.toString())
    firebaseAnalyticsParam.putString(Device_Model, Build.MODEL.toString())
    firebaseAnalyticsParam.putString(User_Bill_Amount, billAmount)
    // The enrollment flag is encoded as "Y" or "N" rather than a boolean.
    firebaseAnalyticsParam.putString(
        Auto_Pay_Enrolled,
        if (isAutopayEnrolled) {
            "Y"
        } else {
            "N"
        }
    )
    return firebaseAnalyticsParam
}

/**
 * Draws one clickable menu row with trailing icon and a divider underneath, choosing its
 * screen-reader text from the row title and count.
 */
@Composable
fun MoreMenuItems(
    value: String,
    isShopLink: Boolean = false,
    onClick: () -> Unit = {},
    painter: Painter = painterResource(R.drawable.right_arrow_blk),
    count: Int = 0
) {
    val inbox = stringResource(id = R.string.moreMenu_inbox)
    // Picks the inbox announcement by count: 1 uses the singular string, 12 is capped to "9+" in
    // the plural string, and 0 or 5 pass the number to the plural string.
    val newMessage = when {
        count == 1 -> stringResource(
            R.string.moreMenu_inbox_accessibility_singular,
            count
        )

        count > 9 -> stringResource(R.string.moreMenu_inbox_accessibility_plural, "9+")

        else -> stringResource(R.string.moreMenu_inbox_accessibility_plural, count)
    }
    // Matches by comparing displayed text to localized resources, so a caller must pass exactly
    // the current-locale string for the row to be treated as an external link.
    val externalLink =
        (value == stringResource(R.string.moreMenu_totalWeb)) || (value == stringResource(R.string.moreMenu_privacyPolicy)) || (value == stringResource(
            R.string.moreMenu_privacyChoices
        )) || (value == stringResource(R.string.moreMenu_privacyCentral))
    // Branch order decides precedence: an external-link title wins over the shop flag, and the
    // user-agreement row gets its own link wording.
    val menuTitle = when {
        externalLink -> stringResource(R.string.moreMenu_link_external_browser, value)
        value == stringResource(R.string.moreMenu_userAgreement) -> stringResource(
            R.string.moreMenu_link,
            value
        )

        isShopLink -> stringResource(R.string.shop_link_text_accessibility, value)
        else -> stringResource(R.string.moreMenu_button, value)
    }
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.space_18dp),
                end = dimensionResource(R.dimen.space_18dp),
                top = dimensionResource(R.dimen.space_20dp),
                bottom = dimensionResource(R.dimen.space_20dp),
            )
            .clearAndSetSemantics {
                // clearAndSetSemantics discards the Text's own semantics, so the screen reader
                // announces only this string; the inbox row announces the message count instead of
                // its title.
                contentDescription = if (value == inbox) {
                    newMessage
                } else menuTitle
            }
            .clickable {
                onClick()
            },
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = value, fontSize = 14.sp,
            fontFamily = galanoGrotesqueFont, fontWeight = FontWeight(400), lineHeight = 20.sp
        )
        // The badge is drawn only on the inbox row and only when there is at least one message.
        if (value == inbox && count != 0) {
            MoreMenuNotificationBadge(count = count)
        }
        // The weighted spacer takes the remaining width, pushing the icon to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        Icon(painter = painter, contentDescription = "")
    }

    HorizontalDivider(thickness = dimensionResource(R.dimen.space_1dp))
}

@Composable
fun MoreMenuHeadings(value: String) {
    Text(
        modifier = Modifier
            .padding(bottom = dimensionResource(R.dimen.space_24dp))
            .semantics { heading() },
        text = value, fontSize = 24.sp, fontFamily = galanoGrotesqueFont,
        fontWeight = FontWeight.Bold, lineHeight = 32.sp
    )
}

/**
 * Draws a red ellipse and overlays the count on it; both have empty descriptions because
 * MoreMenuItems supplies the announcement.
 */
@Composable
fun MoreMenuNotificationBadge(count: Int) {
    val painter = painterResource(R.drawable.ic_ellipsered)
    // The two-character "9+" label needs the ellipse shifted differently from a single digit, so
    // the threshold matches the text choice below.
    val offsetValue = if (count > 9) {
        R.dimen.space_3dp
    } else {
        R.dimen.space_m2dp
    }
    Icon(
        painter = painter,
        contentDescription = "",
        modifier = Modifier
            .padding(start = dimensionResource(R.dimen.space_6dp))
            .offset(
                x = dimensionResource(offsetValue),
                y = dimensionResource(R.dimen.space_m1dp)
            ),
        tint = Color.Red
    )
    // The negative x offset pulls the count back over the ellipse; 9 shows "9", while 10 and above
    // show "9+".
    Text(
        modifier = Modifier.offset(x = dimensionResource(R.dimen.space_m16dp)),
        text = if (count < 10) {
            count.toString()
        } else {
            "9+"
        },
        color = Color.White,
        fontSize = 14.sp,
        fontFamily = galanoGrotesqueFont,
        fontWeight = FontWeight.Bold,
        lineHeight = 20.sp
    )
}

/**
 * Draws a clickable square tile with an icon above a centred label; iconIndex is a drawable
 * resource id passed to painterResource.
 */
@Composable
fun MoreMenuIconWidgets(element: String,iconIndex:Int,isLink: Boolean =false, onClick: () -> Unit = {}) {
    // Links are announced with link wording around the label; other tiles use the label alone.
    val newFooterColumnDescription =  if (isLink) {
        stringResource(R.string.link_text_accessibility,  element)
    }else
        element

    Row(
        verticalAlignment = Alignment.Top,
    ) {
        // The tile is 45% of the screen width in dp, for example 162dp on a 360dp-wide screen, so
        // two tiles fit side by side.
        val deviceWidth = LocalConfiguration.current.screenWidthDp
        Column(
            modifier = Modifier
                .width((deviceWidth * 0.45).dp)
                .height(dimensionResource(R.dimen.space_112dp))
                .background(
                    deepBlue,
                    shape = RoundedCornerShape(dimensionResource(R.dimen.space_8dp))
                )
                .clickable { onClick() }
                .semantics(mergeDescendants = true) {}
                .clearAndSetSemantics {
                    // The later clearAndSetSemantics replaces the merged child semantics, leaving
                    // only this description; the Button role is added only for non-link tiles.
                    contentDescription = newFooterColumnDescription
                    if(!isLink)role = Role.Button
                },
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_12dp), Alignment.CenterVertically),
            horizontalAlignment =  Alignment.CenterHorizontally
        ) {

            Icon(
                painter = painterResource(iconIndex), contentDescription = "", modifier = Modifier
                    .width(dimensionResource(R.dimen.space_40dp))
                    .height(dimensionResource(R.dimen.space_40dp)), tint = Color.Unspecified
            )
            Text(
                text = element,
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = galanoGrotesqueFont,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp
            )
        }
    }
}

/**
 * Reads this app's own package info to show its version name as centred text.
 */
@Composable
fun GetVersionInfo() {
    val context = LocalContext.current
    var versionName: String
    try {
        val packageInfo = context.packageManager.getPackageInfo(
            context.packageName,
            0
        )
        versionName = packageInfo.versionName.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        // If the package lookup throws NameNotFoundException, the label is rendered as empty text
        // rather than failing composition.
        versionName = ""
    }

    Text(
        text = versionName, modifier = Modifier.fillMaxWidth(),
        color = Color.Black, fontSize = 14.sp, fontFamily = galanoGrotesqueFont,
        fontWeight = FontWeight.Medium, textAlign = TextAlign.Center, lineHeight = 20.sp
    )
}


/**
 * Preview uses MoreScreen's defaults, including the hiltViewModel-supplied model.
 */
@Preview
@Composable
fun MorePreview() {
    MoreScreen()
}
