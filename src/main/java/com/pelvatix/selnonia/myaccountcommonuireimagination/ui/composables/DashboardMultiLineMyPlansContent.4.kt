package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.pelvatix.theme.appBackground
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/*
 * Draws a plan's nickname as centered text and exposes it to accessibility
 * services, or hides it from them when the flag is off.
 */
@Composable
fun MyPlanNickName(text: String, isAccessible: Boolean) {
    // The merged semantics make the nickname one accessibility node.
    Text(
        modifier = Modifier
            .padding(top = dimensionResource(id = R.dimen.space_6dp), bottom = dimensionResource(id = R.dimen.space_16dp))
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the Text's own text semantics, so this branch must
                // set the description itself, or screen readers would announce nothing.
                if (isAccessible) {
                    contentDescription = text
                } else {
                    // When the flag is off, screen readers skip the nickname entirely, though it
                    // is still drawn on screen.
                    invisibleToUser()
                }
            },
        text = text,
        color = appBackground,
        fontSize = 24.sp,
        fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Bold,
        fontFamily = galanoGrotesqueFont,
        textAlign = TextAlign.Center,
        lineHeight = 32.sp,
    )
}
