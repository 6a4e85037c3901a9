package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * Composable content lambdas of the reset password screen.
 *
 */

/* Button Composable Lambdas */

internal val sendEmailText: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(R.string.ci_send_email),
            fontFamily = FontFamily(Font(R.font.galano_grotesque_medium, FontWeight.Medium))
        )
    }
