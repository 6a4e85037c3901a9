/*
 * Renders the label of an offer call-to-action button as one bold, centered line of text inside a
 * row. It uses the app background color and a fixed 16sp size with 18sp line height.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.appBackground
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.model.OfferCtaButton

@Composable
internal fun RowScope.CtaButtonContent(cta: OfferCtaButton) {
    // A null button text falls back to an empty string, so the Text still lays out. Its semantics
    // are hidden, so screen readers skip this label.
    Text(
        text = cta.text ?: "",
        color = appBackground,
        fontSize = 16.sp,
        fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Bold,
        fontFamily = galanoGrotesqueFont,
        textAlign = TextAlign.Center,
        lineHeight = 18.sp,
        modifier = Modifier.semantics { hideFromAccessibility() }
    )
}
