/*
 * Wraps the caller's content in an elevated card rounded only on its top corners, giving a panel
 * with a strong shadow. The caller's modifier goes straight to the card, so the caller sets its
 * size and placement.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import com.pelvatix.selnonia.myaccount_reimag_commonui.R

@Composable
fun BottomComponentContent(
    content: @Composable () -> Unit, modifier: Modifier = Modifier
) {
    // Only topStart and topEnd are given, so the bottom corners stay square; the 20.dp elevation
    // is fixed rather than read from a resource.
    ElevatedCard(
        modifier = modifier,
        shape = RoundedCornerShape(
            topStart = dimensionResource(R.dimen.space_12dp),
            topEnd = dimensionResource(R.dimen.space_12dp)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 20.dp),
    ) {
        content()
    }
}
