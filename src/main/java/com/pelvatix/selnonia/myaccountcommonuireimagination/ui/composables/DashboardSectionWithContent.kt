/*
 * Wraps caller-supplied composable content in a full-width column, inset on start and end by the
 * space_16dp dimension, with children stacked from the top.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import com.pelvatix.selnonia.myaccount_reimag_commonui.R

//Composable function to create a section with custom content
@Composable
fun DashboardSectionWithContent(
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so fillMaxWidth and padding are added after it and the
    // inset applies inside the caller's bounds.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.space_16dp),
                end = dimensionResource(R.dimen.space_16dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Content runs in the Column scope, so its children stack vertically with no added
        // spacing.
        content()
    }
}
