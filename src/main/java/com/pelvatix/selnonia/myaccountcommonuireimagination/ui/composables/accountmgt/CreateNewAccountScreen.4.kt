package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.accountmgt

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.pelvatix.theme.errorBorder
import com.pelvatix.theme.loginCheckMarkTW
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

// Shows a dash while the check is still in progress, otherwise a check mark or a cross.
@Composable
private fun setNewAccountImageVector(
    isValid: () -> Boolean,
    inProcess: () -> Boolean
) {
    // inProcess is checked before isValid, so the dash shows whatever isValid returns while a
    // check is running.
    if (inProcess()) {
        Text(
            "-",
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.space_5dp),
                    end = dimensionResource(id = R.dimen.space_8dp)
                )
        )
    } else if (isValid()) {
        // With a null contentDescription, accessibility services skip these icons, so the mark
        // gives no spoken result.
        Icon(
            Icons.Filled.Done,
            contentDescription = null,
            tint = loginCheckMarkTW
        )
    } else {
        Icon(
            Icons.Filled.Clear,
            contentDescription = null,
            tint = errorBorder
        )
    }
}

@Preview(name = "Phone", device = Devices.PIXEL, showBackground = true, showSystemUi = true)
@Composable
fun LoginScreenPreview() {
    // This preview passes no arguments, so it compiles only while every CreateNewAccountScreen
    // parameter has a default.
    CreateNewAccountScreen()
}
