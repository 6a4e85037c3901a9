/*
 * Layers a snackbar over screen content, both anchored to the top-start corner of a shared Box.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun SnackBarWithContent(
    content: @Composable () -> Unit,
    snackBarBlock: @Composable () -> Unit
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        content()
        // Composed after content, so it draws on top of it.
        snackBarBlock()
    }
}
