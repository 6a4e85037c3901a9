/*
 * Shows the localized welcome string as a bold heading in a full-width box of fixed height, with
 * the text centred vertically inside it. Its accessibility semantics are replaced so a screen
 * reader announces the message once, as a heading. A private preview renders it with default
 * arguments.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.appBackgroundTW
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * Welcome message for the myAccount reimagination.
 */
//Composable function to create welcome message
@Composable
fun DashboardWelcome(
    modifier: Modifier = Modifier,
) {
    // Held in a local so the same string feeds both the visible text and the content description.
    val welcomeMessage: String = stringResource(R.string.welcome_message)
    Text(
        text = welcomeMessage,
        fontSize = 36.sp,
        lineHeight = 44.sp,
        fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Bold,
        fontFamily = galanoGrotesqueFont,
        color = appBackgroundTW,
        textAlign = TextAlign.Start,
        letterSpacing = (-0.72).sp,
        modifier = modifier
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the Text's own semantics, so only this description
                // and the heading flag are exposed, on the single node merged above.
                contentDescription = welcomeMessage
                heading()
            }
            .height(dimensionResource(R.dimen.space_112dp))
            .fillMaxWidth()
            .wrapContentHeight(align = Alignment.CenterVertically)
    )
}

@Preview(name = "Welcome message Preview", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun DashboardWelcomePreview() {
    // With the default Modifier, the preview shows the fixed height and full width set inside
    // DashboardWelcome.
    DashboardWelcome()
}
