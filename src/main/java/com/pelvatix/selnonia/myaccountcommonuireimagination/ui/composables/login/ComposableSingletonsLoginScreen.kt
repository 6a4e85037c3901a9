/*
 * Holds the login screen's reusable composable content as top-level values, each created once and
 * shared by every caller. The empty no-argument lambdas draw nothing. Each RowScope lambda renders
 * a single Text from a string resource, and the receiver lets it be passed wherever row content is
 * expected.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.theme.galanoGrotesqueFont

/**
 * Composable content lambdas of the login screen.
 *
 */

internal val lambda283238994: @Composable () -> Unit =
    {
    }

internal val lambda179076982: @Composable () -> Unit =
    {
    }

internal val lambda2071692439: @Composable () -> Unit =
    {
    }

/**
 * The custom font is kept at its default weight.
 */
internal val resetPasswordText: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(R.string.ci_reset_password),
            fontFamily = galanoGrotesqueFont
        )
    }

/**
 * White and bold, with no font family given, so the font comes from the inherited text style.
 */
internal val loginText: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(R.string.ci_login),
            color = Color.White, fontWeight = FontWeight.Bold
        )
    }

internal val lambda2043078518: @Composable () -> Unit =
    {
    }

internal val lambda398994241: @Composable () -> Unit =
    {
    }

internal val needANewAccountText: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(R.string.ci_need_a_new_account),
            fontFamily = galanoGrotesqueFont
        )
    }

/**
 * Same font as needANewAccountText, but bold.
 */
internal val createAccountText: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(R.string.ci_create_account),
            fontFamily = galanoGrotesqueFont,
            fontWeight = FontWeight.Bold
        )
    }

/**
 * Normal weight is set explicitly, which overrides any heavier weight in the inherited style.
 */
internal val keepMeSignedInText: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(R.string.keep_me_sign_in),
            fontWeight = FontWeight.Normal
        )
    }
