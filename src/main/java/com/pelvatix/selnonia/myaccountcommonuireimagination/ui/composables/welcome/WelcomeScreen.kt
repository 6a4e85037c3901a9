/*
 * Builds the first screen: the brand logo, a welcome line and two full-width buttons in one padded
 * column. Neither button does work itself; each passes its tap to the callback the caller
 * supplies, onLogin or onActivate. The filled button's label comes from the file-level
 * welcomeButtonContent lambda, while the outlined button's label is written inline.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.welcome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.BrandLogo

import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * RowScope receiver matches the Material3 button content slot, so this lambda can be passed
 * directly as a button's content.
 */
private val welcomeButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.get_started),
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = galanoGrotesqueFont
    )
}

/**
 * First-run screen: the brand, a welcome, and the two ways in: log in or activate a device.
 */
@Composable
fun WelcomeScreen(onLogin: () -> Unit, onActivate: () -> Unit) {
    // Surface paints the theme's surface colour behind the column, so the screen has a background
    // even though the column sets none.
    Surface {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(dimensionResource(id = R.dimen.space_20dp)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.space_16dp))
        ) {
            BrandLogo()
            // The colour is set to textColor explicitly rather than taken from the surface's
            // content colour.
            Text(
                text = stringResource(id = R.string.welcome_message),
                color = textColor,
                fontSize = 20.sp,
                fontFamily = galanoGrotesqueFont
            )
            // The button that calls onLogin shows the get_started string through
            // welcomeButtonContent, in bold white on the button's default container colour.
            Button(onClick = onLogin, modifier = Modifier.fillMaxWidth(), content = welcomeButtonContent)
            OutlinedButton(onClick = onActivate, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(id = R.string.activate_now), fontFamily = galanoGrotesqueFont)
            }
        }
    }
}
