/*
 * Holds composable lambdas, stored as top-level values, that draw either a close icon or one line
 * of localized text for the activation screen. The icon lambdas take no receiver. The text lambdas
 * run in RowScope, so they fit a row-shaped content slot. Each lambda reads its string resource
 * only when it is composed.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.activation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * The ci_close string serves as the icon's content description, which screen readers announce.
 */
internal val closeIconSmall: @Composable () -> Unit = {
    androidx.compose.material3.Icon(
        androidx.compose.material.icons.Icons.Filled.Close,
        androidx.compose.ui.res.stringResource(id = R.string.ci_close)
    )
}

/**
 * Same body as closeIconSmall, with no size or modifier set, so its rendered size comes from the
 * caller's layout.
 */
internal val closeIconMedium: @Composable () -> Unit = {
    androidx.compose.material3.Icon(
        androidx.compose.material.icons.Icons.Filled.Close,
        androidx.compose.ui.res.stringResource(id = R.string.ci_close)
    )
}

/**
 * Identical to the other two close icons, so a change to one does not reach the others.
 */
internal val closeIconLarge: @Composable () -> Unit = {
    androidx.compose.material3.Icon(
        androidx.compose.material.icons.Icons.Filled.Close,
        androidx.compose.ui.res.stringResource(id = R.string.ci_close)
    )
}

// Button content
internal val continueText: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        androidx.compose.ui.res.stringResource(id = R.string.ci_continue)
    )
}

// Button content
internal val simCardInstructionText: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        androidx.compose.ui.res.stringResource(id = R.string.ci_simcard_instruction)
    )
}

// Button content
internal val goToDashboardText: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        androidx.compose.ui.res.stringResource(id = R.string.ci_simcard_gotodashboard)
    )
}

// Button content
internal val goToDashboardTextAlt: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        androidx.compose.ui.res.stringResource(id = R.string.ci_simcard_gotodashboard)
    )
}
