package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.accountmgt

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.galanoGrotesqueFont

import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * Holds both button labels as single shared instances. Each is keyed by the number passed to
 * composableLambdaInstance, so every key must stay unique within this object.
 */
object `ComposableSingletons$OTPVerificationScreenKt` {

    // Label of the verify button
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$-1403003495`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -1403003495,
            false,
            @Composable { _: RowScope ->
                val ciVerify = stringResource(id = R.string.ci_verify)
                // White is fixed here rather than taken from the theme, so this label does not
                // follow theme colour changes.
                Text(
                    text = ciVerify,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = galanoGrotesqueFont,
                    lineHeight = 24.sp
                )
            }
        ) as Function3<RowScope, Composer, Int, Unit>

    // Label of the resend code button
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$-1975250661`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -1975250661,
            false,
            @Composable { _: RowScope ->
                val ciResendCode = stringResource(id = R.string.ci_resend_code)
                // Styled the same as the verify label except for black text, so typography changes
                // belong in both.
                Text(
                    text = ciResendCode,
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = galanoGrotesqueFont,
                    lineHeight = 24.sp
                )
            }
        ) as Function3<RowScope, Composer, Int, Unit>
}
