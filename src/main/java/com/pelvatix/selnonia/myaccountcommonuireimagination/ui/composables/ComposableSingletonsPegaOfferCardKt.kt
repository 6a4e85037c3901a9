/*
 * Provides composable pieces for dismissing an offer card: a close icon, the dismiss dialog's two
 * button labels, and a preview of that dialog. Both labels are RowScope extensions, so they can be
 * called only inside a Row scope, such as a button's content lambda.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * The dismiss dialog as the preview shows it.
 */
@Composable
internal fun PreviewSurfaceContent() {
    // Both callbacks are empty lambdas, so tapping either dialog button in the preview does
    // nothing.
    DismissOfferDialog(onConfirm = {}, onCancel = {})
}

@Composable
internal fun CloseOfferIcon() {
    // The offset shifts the drawn icon 10dp right and 4dp down without changing the space it takes
    // in layout.
    Icon(Icons.Default.Close, contentDescription = stringResource(id = R.string.ci_close),modifier = Modifier.offset(x=10.dp,y=4.dp))
}

@Composable
internal fun RowScope.ConfirmButtonLabel() {
    // Only this label sets its color explicitly, so the cancel label takes its color from the
    // surrounding content instead.
    Text(
        text = stringResource(id = R.string.dismiss_offer),
        color = Color.White,
        fontSize = 16.sp,
        fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Bold,
        fontFamily = galanoGrotesqueFont
    )
}

@Composable
internal fun RowScope.CancelButtonLabel() {
    Text(
        text = stringResource(id = R.string.cancel),
        fontSize = 16.sp,
        fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Bold,
        fontFamily = galanoGrotesqueFont
    )
}
