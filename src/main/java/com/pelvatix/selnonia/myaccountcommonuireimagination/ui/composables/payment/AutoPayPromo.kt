package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * A promotional component that prompts users to enroll in Auto Pay.
 *
 * This composable displays a styled card that promotes Auto Pay enrollment.
 * The component shows a title and optional description, with a clickable arrow
 * indicator that guides users to start the enrollment process.
 *
 * Accessibility features:
 * - The entire component is set as a button role for screen readers
 * - Content description provides a clear accessibility label for the promo purpose
 * - Optional description text is properly exposed to assistive technologies
 * - The arrow icon is marked with the same content description for clarity
 *
 * @param onClick Callback triggered when user taps the promo to start Auto Pay enrollment
 * @param showDescription Whether to display the secondary description text below the title
 *                        Set to true for additional context, false for minimal single-line layout
 */
@Composable
fun AutoPayPromo(
    onClick: () -> Unit,
    showDescription: Boolean
){
    // Set accessibility semantics for the promotional component
    val title = stringResource(R.string.enroll_auto_pay)
    // These semantics replace those of every child through clearAndSetSemantics, so a screen
    // reader meets the whole card as one button labelled with the title. The block is rebuilt only
    // when the title or the onClick instance changes.
    val fullSemantics: SemanticsPropertyReceiver.() -> Unit = remember(title, onClick) {
        {
            // The title string doubles as the accessibility label, so the spoken label always
            // matches the visible heading.
            contentDescription = title
            role = Role.Button  // Announces as button for screen reader users
            // Returning true reports the accessibility click as handled.
            onClick(action = {
                onClick()
                true
            })
        }
    }

    // Promotional card with Auto Pay enrollment call-to-action
    Box(
        modifier = Modifier
            .background(Color(0xFFE6FCF4), RoundedCornerShape(20.dp))
            .fillMaxWidth()
            .clearAndSetSemantics(fullSemantics)
            .clickable(
                onClick = { onClick() }
            )
    ){
        // The Row fills the card and takes its 16dp padding from a dimension resource, so the
        // card's height follows its content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterStart)
                .padding(dimensionResource(R.dimen.space_16dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Title and optional description column
            Column(
                modifier = Modifier.weight(1f) // Text will get all available space, icon gets exact width
                    .semantics(mergeDescendants = false) {
                        // Grouping the text column asks that its children be traversed together
                        // before the icon.
                        isTraversalGroup = true
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Main promotional title
                Text(text = stringResource(R.string.enroll_auto_pay),
                    style = TextStyle(
                        color = Color.Black,
                        fontWeight = FontWeight.Bold,
                        fontSize = 18.sp
                    )
                )
                // Optional description text for additional context
                if(showDescription){
                    // The 8dp gap sits inside the branch, so the title-only layout carries no
                    // trailing space under the heading.
                    Spacer(Modifier.height(8.dp))
                    // The spoken wording comes from its own resource, separate from the visible
                    // description text.
                    val descriptionContentDescription = stringResource(R.string.enroll_auto_pay_promo_description_accessibility)
                    // Keyed on the string alone, so the semantics block is rebuilt only when the
                    // locale or resources change.
                    val descriptionContentDescriptionSemantics: SemanticsPropertyReceiver.() -> Unit = remember(descriptionContentDescription) {
                        {
                            contentDescription = descriptionContentDescription
                        }
                    }
                    // Visible wording; it may differ from the spoken string above.
                    val description = stringResource(R.string.enroll_auto_pay_promo_description)
                    Text(text = description,
                        modifier = Modifier.semantics(mergeDescendants = false,
                            descriptionContentDescriptionSemantics),
                        style = TextStyle(
                            color = Color.Black,
                            fontSize = 14.sp
                        )
                    )
                }
            }
            // Forward arrow indicating navigation action
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = stringResource(R.string.enroll_auto_pay),
                modifier = Modifier.padding(start = dimensionResource(R.dimen.space_8dp)),
                tint = Color.Black)
        }
    }
}

/**
 * Preview showing the Auto Pay promo with the description shown.
 */
@Preview()
@Composable
fun AutoPayPromoSingleLinePreview(){
    // Shows the title with the description beneath it.
    AutoPayPromo(onClick = {}, showDescription = true)
}

/**
 * Preview showing the Auto Pay promo without the description (title only).
 */
@Preview()
@Composable
fun AutoPayPromoMultipleLinePreview(){
    // Shows the title alone, with no spacer or description.
    AutoPayPromo(onClick = {}, showDescription = false)
}
