/*
 * Draws a full-screen error view for SDUI pages: a heading and two full-width buttons stacked in a
 * centred column. It keeps no state of its own. A tap only calls the lambda it was handed, so what
 * reloading means is up to the caller. onLogout defaults to SduiNavigator.logout(), so a caller
 * may pass only onRetry.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.selnonia.sdui.navigation.SduiNavigator
import com.pelvatix.theme.deepBlue
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/** Shown when an SDUI page can't be loaded or drawn: a message, then reload and log out buttons. */
@Composable
fun NSASduiErrorView(
    onRetry: () -> Unit,
    onLogout: () -> Unit = { SduiNavigator.logout() },
) {
    // spacedBy with CenterVertically puts 12dp between the three children and centres the group as
    // a whole, so it stays mid-screen at any height; the 24dp padding keeps the buttons off the
    // edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.space_24dp)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_12dp), Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.something_went_wrong),
            color = deepBlue,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = galanoGrotesqueFont,
            textAlign = TextAlign.Center
        )
        // The filled button takes deepBlue as its container colour, the same colour as the
        // heading, so reload reads as the main action next to the outlined log out button.
        Button(
            onClick = onRetry,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = deepBlue),
            content = ComposableSingletonsNSASduiErrorViewKt.reloadText
        )
        OutlinedButton(
            onClick = onLogout,
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsNSASduiErrorViewKt.logoutText
        )
    }
}
