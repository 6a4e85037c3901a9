/*
 * Draws a single drawable image, with a localized content description, at the top start of a
 * column padded 50 dp from the top of its parent, plus a preview that renders it alone.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

@Composable
fun BrandLogo() {
    Column(
        modifier = Modifier.padding(top = 50.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // Taking the description from a string resource lets screen readers announce the logo in
        // the device's language.
        Image(
            painter = painterResource(id = R.drawable.vz_total_apptile_aa),
            contentDescription = stringResource(R.string.ci_logo),
        )
    }
}

@Preview
@Composable
fun BrandLogoPreview() {
    BrandLogo()
}
