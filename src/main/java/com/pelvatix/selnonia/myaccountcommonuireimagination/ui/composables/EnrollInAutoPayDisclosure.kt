/*
 * Builds a scrollable Compose screen for enrolling in automatic payment: a heading, a terms block
 * showing caller-supplied disclosure text, and a row holding a small checkbox beside its label.
 * The checked state lives with the caller, who passes isChecked and a no-argument callback. The
 * screen only reports taps and redraws when it is recomposed with a new value. The checkbox
 * carries its own spoken name through contentDescription, while the matching visible label is
 * hidden from accessibility services, so a screen reader meets one element instead of two.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * The opt-in is needed because LocalMinimumInteractiveComponentEnforcement, used below, is an
 * experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EnrollInAutoPayDisclosure(
    onCheckedChangeListener: () ->Unit,
    isChecked: Boolean,
    autoPayDisclosure: String
) {
    // The three items below render top to bottom in declaration order: heading, terms text, then
    // checkbox row.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        item {
            // The title goes through HeaderView, which marks it as a heading, so accessibility
            // services can jump straight to it.
            HeaderView(stringResource(R.string.enroll_in_auto_pay))
        }
        item {
            Column(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.space_16dp),
                    vertical = dimensionResource(id = R.dimen.space_12dp)
                )
            ) {
                // A fixed section title from resources, set SemiBold to stand apart from the
                // Medium-weight disclosure body beneath it.
                Text(
                    stringResource(R.string.teams_and_conditions),
                    color = textColor,
                    fontSize = 12.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = galanoGrotesqueFont,
                    textAlign = TextAlign.Left,
                    lineHeight = 18.sp
                )
                // The disclosure is shown as given, with no trimming or formatting. An empty
                // string still leaves the 8dp top gap but no visible text.
                Text(
                    text = autoPayDisclosure,
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.space_8dp)),
                    color = textColor,
                    fontSize = 12.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Medium,
                    fontFamily = galanoGrotesqueFont,
                    textAlign = TextAlign.Left,
                    lineHeight = 18.sp
                )
            }

        }
        item {
            val checkedColor = textColor
            val checkpointColor = Color.White
            // Unchecked, the checkbox's own outline is white and so disappears on the white box.
            // The visible outline then comes from the LightGray border in
            // EnrollInAutoPayDisclosureCheckbox. Checked, the white checkmark sits on the
            // textColor fill.
            val checkboxColors = CheckboxDefaults.colors(
                checkedColor = checkedColor,
                uncheckedColor = checkpointColor,
                checkmarkColor = Color.White,
            )
            // This string becomes the checkbox's contentDescription. It is the same resource as
            // the visible label read again below, so the spoken and shown texts match.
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
                // With enforcement off, Material does not pad the checkbox out to the minimum
                // touch-target size. The control keeps its own size, and the row stays as tall as
                // the checkbox or the label, whichever is taller.
                CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                    EnrollInAutoPayDisclosureCheckbox(
                        checked = isChecked,
                        checkboxDescription = autoPay,
                        onCheckedChange = onCheckedChangeListener,
                        checkboxColors = checkboxColors
                    )
                }
                // An 8dp gap between the checkbox and its label.
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_8dp)))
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
            // The 20dp spacer sits after the Row in the same item and leaves blank space below the
            // checkbox row. Only its height matters in the column.
            Spacer(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.space_20dp))
                    .height(dimensionResource(R.dimen.space_20dp))
            )
        }
    }
}

/**
 * The terms checkbox, scaled down and drawn on a rounded box that follows the checked state.
 */
@Composable
fun EnrollInAutoPayDisclosureCheckbox(
    checked: Boolean,
    checkboxDescription: String,
    onCheckedChange: () -> Unit,
    checkboxColors: CheckboxColors
) {
    // Scaled-down checkbox drawn on a rounded box that follows the checked state
    val checkBoxModifier = Modifier
        .scale(0.6f)
        .background(
            if (checked) textColor else Color.White,
            RoundedCornerShape(dimensionResource(id = R.dimen.space_8dp))
        )
        .border(
            dimensionResource(id = R.dimen.space_2dp),
            if (checked) textColor else Color.LightGray,
            RoundedCornerShape(dimensionResource(id = R.dimen.space_8dp))
        )
    // The new Boolean is ignored, so the caller owns the state: the box changes only
    // when the caller flips checked after this callback. The 0.6 scale shrinks the
    // background and border too (a 2dp border draws at about 1.2dp), but the layout
    // keeps the full unscaled size.
    Checkbox(
        checked = checked,
        onCheckedChange = { onCheckedChange() },
        modifier = checkBoxModifier.semantics {
            // The checkbox's spoken name comes only from this property, because the label Text
            // beside it is marked invisibleToUser.
            contentDescription = checkboxDescription
        },
        colors = checkboxColors
    )
}

/**
 * Heading of the screen.
 */
@Composable
fun HeaderView(title: String) {
    // Top and side padding only. The vertical space below comes from the 12dp vertical padding of
    // the next item's Column.
    Text(
        text = title,
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.space_16dp),
                top = dimensionResource(id = R.dimen.space_24dp),
                end = dimensionResource(id = R.dimen.space_16dp)
            )
            .semantics { heading() },
        color = textColor,
        fontSize = 20.sp,
        fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Bold,
        fontFamily = galanoGrotesqueFont,
        textAlign = TextAlign.Left,
        lineHeight = 30.sp
    )
}

/**
 * This preview renders the screen in its checked state with placeholder disclosure text.
 */
@Preview
@Composable
fun EnrollInAutoPayDisclosurePreview() {
    // The arguments are positional: a no-op callback, isChecked = true, and the disclosure string.
    // Since the callback does nothing, tapping the box in the preview leaves it checked.
    EnrollInAutoPayDisclosure({},true,"Terms and conditions description")
}
