package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.textColor

import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * One auto-pay checkbox row for a lazy list. The callback takes no argument, so the caller owns
 * the checked state and must flip it and pass the new value back.
 */
class EnrollInAutoPayDisclosureItem(
    private val isChecked: Boolean,
    private val onCheckedChangeListener: () -> Unit,
) {
    /**
     * Declared on LazyItemScope, so it can only be called from inside a lazy list item.
     */
    @Composable
    fun LazyItemScope.Content() {
        val checkedColor = textColor
        val checkpointColor = Color.White
        val checkboxColors = CheckboxDefaults.colors(
            checkedColor = checkedColor,
            uncheckedColor = checkpointColor,
            checkmarkColor = Color.White,
        )
        val autoPay = stringResource(R.string.auto_pay_checkbox)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.space_16dp),
                    vertical = 0.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Turning off minimum interactive enforcement stops Material3 from padding the
            // checkbox out to its minimum touch size, so it sits tight against the label.
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                // The checkbox carries the spoken description, which is why the label text below
                // can be hidden from accessibility.
                EnrollInAutoPayDisclosureCheckbox(
                    checked = isChecked,
                    checkboxDescription = autoPay,
                    onCheckedChange = onCheckedChangeListener,
                    checkboxColors = checkboxColors
                )
            }
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_8dp)))
            // Same resource as the checkbox description, so what is shown matches what is
            // announced.
            val acceptTermsAndCondition = stringResource(R.string.auto_pay_checkbox)
            // Visual label only; hidden from accessibility services.
            Text(
                text = acceptTermsAndCondition,
                modifier = Modifier
                    .semantics { invisibleToUser() },
                color = textColor,
                fontSize = 16.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.W500,
                fontFamily = galanoGrotesqueFont,
                textAlign = TextAlign.Left,
                lineHeight = 24.sp,
            )
        }
        // Emitted after the row within the same lazy item, sized 20dp square.
        Spacer(
            modifier = Modifier
                .width(dimensionResource(R.dimen.space_20dp))
                .height(dimensionResource(R.dimen.space_20dp))
        )
    }
}
