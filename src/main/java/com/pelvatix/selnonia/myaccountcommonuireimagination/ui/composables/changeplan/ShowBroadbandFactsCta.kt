/*
 * Shows a bold, underlined "show broadband facts" label followed by a right-arrow icon, and
 * reports the given Plan to the callback when activated. Touch input goes through the clickable
 * Text. The Row replaces its children's semantics with one button node, so accessibility services
 * see a single control whose action calls the same callback. The caller's modifier is applied to
 * the Text, not to the Row.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.changeplan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import com.selnonia.generic.myaccountlibrary.plans.model.Plan
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.onPrimaryLight
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

@Composable
fun ShowBroadbandFactsCta(
    modifier: Modifier,
    proposedPlan: Plan,
    onBroadbandFactsButtonClick: (Plan) -> Unit,
) {
    // Read once so the visible text and the accessibility label always match.
    val headingText = stringResource(R.string.show_broadband_facts)
    // Each later step wraps the previous modifier, so the order here is the order in which the
    // modifiers apply.
    var rowModifier = Modifier.
        padding(
        top = dimensionResource(R.dimen.space_16dp),
        bottom = dimensionResource(R.dimen.space_32dp)
    )
    // The clearAndSetSemantics step that follows drops the descendants' semantics, including the
    // Text's clickable action and its text. Only the properties set below remain on the row's
    // node.
    rowModifier = rowModifier.semantics(mergeDescendants = true) {}
    rowModifier = rowModifier.clearAndSetSemantics {
        this.contentDescription = headingText
        this.role = Role.Button
        // Calls the same callback as the Text's touch handler, and returns true to report the
        // action as handled.
        this.onClick {
            onBroadbandFactsButtonClick(proposedPlan)
            true
        }
    }
    // Start arrangement with Top alignment keeps the arrow at the top edge beside the text if the
    // label wraps.
    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Because padding comes after clickable, the 6dp end gap is part of the touch target. The
        // arrow image itself has no click handler.
        Text(
            modifier = modifier.clickable(
                role = Role.Button,
                onClick = {
                    onBroadbandFactsButtonClick(proposedPlan)

                },
            ).padding(
                end = dimensionResource(R.dimen.space_6dp)
            ),
            text = headingText,
            fontFamily = galanoGrotesqueFont,
            fontSize = 14.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            lineHeight = 20.sp,
            textDecoration = TextDecoration.Underline,
            color = onPrimaryLight,
        )

        // No description is needed because the row-level semantics already carry the label.
        Image(
            painterResource(id = R.drawable.ic_right_arrow_white),
            contentDescription = null,
        )
    }
}
