package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * Stateless. The caller supplies both the checked state and the disclosure text.
 */
@Composable
fun EnrollInAutoPayDisclosure(
    onCheckedChangeListener: () ->Unit,
    isChecked: Boolean,
    autoPayDisclosure: String
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        item {
            HeaderView(stringResource(R.string.enroll_in_auto_pay))
        }
        item {
            Column(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.space_16dp),
                    vertical = dimensionResource(id = R.dimen.space_12dp)
                )
            ) {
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
                // The disclosure is shown as given. An empty string still keeps the 8dp top
                // padding.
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
            // Read here because stringResource is composable and cannot be called inside the
            // semantics block.
            val terms = stringResource(R.string.teams_and_conditions)
            // Both box colours are transparent so the Checkbox paints only its white checkmark;
            // the visible box comes from the modifier's background and border, which switch to
            // textColor when checked.
            val colors = CheckboxDefaults.colors(
                checkedColor = Color.Transparent,
                uncheckedColor = Color.Transparent,
                checkmarkColor = Color.White
            )
            Row(
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.space_16dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Scaled-down checkbox drawn on a rounded box that follows the checked state
                val checkBoxModifier = Modifier
                    .scale(0.6f)
                    .background(
                        if (isChecked) textColor else Color.White,
                        RoundedCornerShape(dimensionResource(id = R.dimen.space_8dp))
                    )
                    .border(
                        dimensionResource(id = R.dimen.space_2dp),
                        if (isChecked) textColor else Color.LightGray,
                        RoundedCornerShape(dimensionResource(id = R.dimen.space_8dp))
                    )
                // The new Boolean is ignored, so the caller owns the state: the box changes only
                // when the caller flips isChecked after this callback. The 0.6 scale shrinks the
                // background and border too (a 2dp border draws at about 1.2dp), but the layout
                // keeps the full unscaled size.
                Checkbox(
                    checked = isChecked,
                    onCheckedChange = { onCheckedChangeListener() },
                    modifier = checkBoxModifier.semantics {
                        contentDescription = terms
                    },
                    colors = colors
                )
            }
        }
    }
}

@Preview
@Composable
fun EnrollInAutoPayDisclosurePreview() {
    // Previews the checked state, with textColor fill and a white checkmark.
    EnrollInAutoPayDisclosure({},true,"Terms and conditions description")
}
