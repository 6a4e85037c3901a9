/*
 * Lays out quick-action buttons in two centred rows, each button an icon above a white label that
 * is announced as one accessible button. QuickActions splits the list into the two rows and
 * renders each item with QuickActionButton. It asks getModifier for the row width, which depends
 * on how many actions there are.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

@Composable
fun QuickActions(quickActions: List<QuickAction>) {
    // With four or fewer actions, both rows get 48dp side insets from getModifier, so the
    // SpaceEvenly items sit closer to the centre.
    val fitsOneRow = quickActions.size <= 4
    // The first row holds 2 items for up to 4 actions and 3 beyond that: 4 actions give 2+2, 5
    // give 3+2, and 7 give 3+4.
    val firstRowCount = if (quickActions.size > 4) 3 else 2
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.space_16dp))
            .padding(vertical = dimensionResource(R.dimen.space_24dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // First row
        Row(
            modifier = getModifier(fitsOneRow),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            quickActions.take(firstRowCount).forEach {
                QuickActionButton(it)
            }
        }

        // The spacer and second row are still drawn when nothing is left for them, as with one or
        // two actions or an empty list.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_24dp)))

        // 2nd row
        Row(
            modifier = getModifier(fitsOneRow),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Takes every item after the first row, so the second row has no upper size limit.
            quickActions.drop(firstRowCount).forEach {
                QuickActionButton(it)
            }
        }
    }
}

@Composable
fun QuickActionButton(action: QuickAction) {
    // clickable handles touch input. clearAndSetSemantics then drops the icon's and the Text's own
    // semantics, so screen readers announce only accessibilityLabel, as a single button.
    Column(
        modifier = Modifier
            .clickable(
                role = Role.Button,
                onClick = action.onClick
            )
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                contentDescription = action.accessibilityLabel
                role = Role.Button
                // The accessibility click runs the same onClick as a touch does. Returning true
                // reports the action as handled.
                onClick {
                    action.onClick()
                    true
                }
            }
            .padding(bottom = dimensionResource(R.dimen.space_8dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Icon Box
        Box(
            modifier = Modifier
                .size(dimensionResource(R.dimen.space_96dp))
                .background(Color.Transparent),
            contentAlignment = Alignment.Center
        ) {
            // No description is given here because the parent's replaced semantics already carry
            // the label.
            Image(
                painter = painterResource(action.icon),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.space_96dp))
            )
        }

        // Label
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_8dp)))
        // The 40dp minimum height matches two lines at the 20sp line height under default font
        // scaling. This keeps buttons with one-line labels in line with buttons whose labels wrap.
        Text(
            text = action.label,
            modifier = Modifier
                .background(Color.Transparent)
                .heightIn(min = dimensionResource(R.dimen.space_40dp)),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = galanoGrotesqueFont,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
    }
}

@Composable
fun getModifier(fitsOneRow: Boolean): Modifier {
    // Only the case with four or fewer actions narrows the row. Full width lets three or more
    // items spread out.
    return if (fitsOneRow) {
        Modifier
            .fillMaxWidth()
            .padding(start = dimensionResource(R.dimen.space_48dp))
            .padding(end = dimensionResource(R.dimen.space_48dp))
    } else {
        Modifier
            .fillMaxWidth()
    }
}
