package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.pelvatix.theme.appBackground
import com.pelvatix.theme.deepBlue
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.verizonNhgedsFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

// Device status rows for the dashboard's multi-line plans: inactive,
// new/used/refurbished/risk assessment/stolen, and transaction pending.
// Each row shows an icon and a label, and hides itself from accessibility
// when its flag is false.

@Composable
fun MyPlanInactiveDevice(isActive: Boolean) {
    // Keyed on isActive so the semantics lambda is rebuilt when the flag flips; an unkeyed
    // remember would keep hiding or showing the row based on the first value.
    val accessibilityData =
        remember(isActive) {
            {
                    modifier : SemanticsPropertyReceiver ->
                if (!isActive)
                    modifier.invisibleToUser()
            }
        }

    // The row is always drawn; isActive only changes what accessibility services see, not
    // visibility on screen.
    Row(
        modifier = Modifier
            .padding(bottom = dimensionResource(id = R.dimen.space_120dp))
            .semantics(true, accessibilityData),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // No content description, so the merged node is announced by the label text alone rather
        // than the icon and label separately.
        Icon(
            painter = painterResource(id = R.drawable.ic_inactive),
            contentDescription = null
        )

        Text(
            text = stringResource(id = R.string.in_active),
            color = appBackground,
            fontSize = 16.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            fontFamily = verizonNhgedsFont,
            letterSpacing = 0.5.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
        )
    }
}

@Composable
fun MyPlanNewUsedRefurbishRiskAssessmentStolenDevice(isVisible: Boolean) {

    // Keyed on isVisible for the same reason as above: a stale lambda would ignore later changes
    // to the flag.
    val accessibilityData =
        remember(isVisible) { { modifier: SemanticsPropertyReceiver -> if (!isVisible) modifier.hideFromAccessibility() } }
    // Passing true merges the icon and text into one accessibility node. Hiding that node
    // therefore hides both children together.
    Row(
        modifier = Modifier.semantics(true, accessibilityData),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The end padding separates the icon from the label. The other rows rely on the icon's own
        // spacing.
        Icon(
            painter = painterResource(id = R.drawable.ic_snackbar_error),
            contentDescription = null, modifier = Modifier.padding(end = dimensionResource(id = R.dimen.space_6dp)),
            tint = deepBlue
        )
        Text(
            text = stringResource(id = R.string.in_active),
            color = deepBlue,
            fontSize = 16.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            fontFamily = galanoGrotesqueFont,
            letterSpacing = 0.5.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
    }
}

@Composable
fun MyPlanTransactionPendingDevice(isActive: Boolean) {

    // Same keyed-lambda rule as the inactive row; only the icon and label differ.
    val accessibilityData =
        remember(isActive) {
            {
                    modifier : SemanticsPropertyReceiver ->
                if (!isActive)
                    modifier.invisibleToUser()
            }
        }
    Row(
        modifier = Modifier
            .padding(bottom = dimensionResource(id = R.dimen.space_120dp))
            .semantics(true, accessibilityData),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_transaction_pending),
            contentDescription = null
        )

        Text(
            text = stringResource(id = R.string.transaction_pending),
            color = appBackground,
            fontSize = 16.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            fontFamily = verizonNhgedsFont,
            letterSpacing = 0.5.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
    }
}
