/*
 * Shows a modal bottom sheet that offers two shopping choices and reports each tap through a
 * callback the caller supplies. AddOnsAndExtrasOptionsContent holds the sheet state and builds the
 * layout: a heading row with a close icon, then two OptionItem rows separated by dividers, then
 * bottom spacing. OptionItem is a reusable row with a bold title above a dimmer description and a
 * trailing arrow. Every way of closing goes to onSheetClose, and nothing here removes the sheet
 * from composition, so the caller has to stop showing it.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBarsIgnoringVisibility
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.twAddExtra
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * ModalBottomSheet and rememberModalBottomSheetState need the Material3 opt-in, and
 * WindowInsets.navigationBarsIgnoringVisibility needs the layout opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun AddOnsAndExtrasOptionsContent(
    onShopAddOns: () -> Unit,
    onShopExtras: () -> Unit,
    onSheetClose: () -> Unit
) {
    // With skipPartiallyExpanded set to true, the sheet has no half-open resting state and opens
    // straight to the full height of its content.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // A scrim tap, a back press or a drag down all arrive through onDismissRequest with no reason
    // attached, so the caller can't tell them apart from a tap on the close icon.
    ModalBottomSheet(
        onDismissRequest = { onSheetClose() },
        sheetState = bottomSheetState,
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.space_12dp)),
        modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.space_8dp)),
        // No drag handle is shown
        dragHandle = {},
    ) {
        // Bottom padding is zero because the two spacers at the end of this column supply the
        // bottom space.
        Column(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.space_16dp),
                    end = dimensionResource(id = R.dimen.space_16dp),
                    top = dimensionResource(id = R.dimen.space_24dp),
                    bottom = 0.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header with close button
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The heading semantics let screen-reader users jump straight to this title as a
                // heading.
                Text(
                    text = stringResource(id = R.string.what_are_you_looking_for),
                    color = twAddExtra,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = galanoGrotesqueFont,
                    modifier = Modifier.semantics { heading() }
                )
                // Tapping the icon calls onSheetClose directly without animating bottomSheetState
                // to hidden, so the sheet goes away only when the caller stops composing it.
                Icon(
                    painter = painterResource(id = R.drawable.ic_legacy_redirect_close),
                    contentDescription = stringResource(id = R.string.legacy_redirect_close),
                    modifier = Modifier
                        .size(24.dp)
                        .clickable { onSheetClose() }
                )
            }

            // The 20dp vertical padding leaves the same gap above and below each divider. This
            // divider and the one between the options use identical styling.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 20.dp),
                thickness = 1.dp,
                color = Color.LightGray.copy(alpha = 0.4f)
            )

            // Shop Add-Ons Option
            OptionItem(
                title = stringResource(id = R.string.shop_add_ons),
                description = stringResource(id = R.string.shop_add_ons_desc),
                onClick = onShopAddOns
            )

            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 20.dp),
                thickness = 1.dp,
                color = Color.LightGray.copy(alpha = 0.4f)
            )

            // Shop Extras Option
            OptionItem(
                title = stringResource(id = R.string.shop_extras),
                description = stringResource(id = R.string.shop_extras_desc),
                onClick = onShopExtras
            )

            // This spacer keeps the navigation bar height reserved even while the bars are hidden,
            // so the last option is never drawn beneath them. The next spacer then adds a fixed
            // 16dp on top.
            Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBarsIgnoringVisibility))
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Takes its text already resolved and calls onClick when any part of the row is tapped, including
 * the arrow.
 */
@Composable
fun OptionItem(
    title: String,
    description: String,
    onClick: () -> Unit
) {
    // The source is remembered, so the same instance survives recomposition. Passing it together
    // with indication = null means a tap shows no ripple or other press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // Marking the whole row with the Button role makes accessibility services announce it as one
    // button, with the two texts as its label.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource, indication = null, onClick = onClick
            )
            .semantics { role = Role.Button },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width left after the 20dp arrow. A long
        // description therefore wraps instead of pushing the arrow out of the row.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = title,
                color = twAddExtra,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = galanoGrotesqueFont
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Alpha 0.8 sets the description visibly below the title.
            Text(
                text = description,
                color = twAddExtra.copy(alpha = 0.8f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = galanoGrotesqueFont,
                lineHeight = 20.sp
            )
        }
        // The content description is null because the arrow only decorates the row, and the row's
        // texts already label it.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = twAddExtra
        )
    }
}
