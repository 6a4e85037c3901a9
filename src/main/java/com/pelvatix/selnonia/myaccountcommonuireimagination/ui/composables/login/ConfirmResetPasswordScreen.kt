/*
 * Shows the confirmation screen after a password-reset email, with a close icon, an email icon, a
 * heading, the address passed in, a description and a red full-width button. The close icon and
 * the button both call the view model's route manager to go to the "homescreen" destination, and
 * they are the only actions on the screen. The view model is used for nothing but that route
 * manager, and the email string is shown exactly as given. Everything sits in one outer Column
 * padded by the 24dp dimension, and a weighted empty Column pushes the button towards the bottom.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.ConfirmResetPasswordViewModel

/**
 * The model defaults to a Hilt-provided view model scoped to the current ViewModelStoreOwner. A
 * caller that omits email still gets the email Text line, including its top padding, with no
 * characters in it.
 */
@Composable
fun ConfirmResetPasswordScreen(
    model: ConfirmResetPasswordViewModel = hiltViewModel(),
    email: String = ""
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.space_24dp))
    ) {
        // This full-width inner Column lets the close icon use the ColumnScope align(End) modifier
        // to sit at the right edge without moving the content below it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The modifier order matters here. Because clickable comes after size, the tap area is
            // exactly the 24dp icon. The Button role plus the ci_close description makes screen
            // readers announce the icon as a close button.
            androidx.compose.material3.Icon(
                imageVector = Icons.Outlined.Close,
                contentDescription = stringResource(R.string.ci_close),
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.space_24dp))
                    .align(alignment = Alignment.End)
                    .clickable {
                        // This builds the same NavigatorDest("homescreen") as the button's onClick
                        // below, so tapping close and tapping the button lead to the same place.
                        model.getRouteManager().navigateTo(
                            NavigatorDest(
                                "homescreen"
                            )
                        )
                    }
                    .semantics { role = Role.Button }
            )
        }
        // A null contentDescription marks this icon as decorative, so accessibility services skip
        // it.
        androidx.compose.material3.Icon(
            imageVector = Icons.Outlined.Email,
            contentDescription = null,
            modifier = Modifier
                .padding(
                    top = dimensionResource(
                        id = R.dimen.space_10dp
                    )
                )
                .size(dimensionResource(id = R.dimen.space_48dp))
        )
        Column(
            modifier = Modifier
                .padding(
                    top = dimensionResource(
                        id = R.dimen.space_12dp
                    )
                )
        ) {
            Text(
                text = stringResource(id = R.string.ci_confirmed_reset_email),
                modifier = Modifier
                    .semantics {
                        // Marking the title as a heading lets screen-reader users jump straight to
                        // it with heading navigation.
                        heading()
                    },
                style = TextStyle(
                    fontSize = dimensionResource(id = R.dimen.space_30sp).value.sp,
                    lineHeight = dimensionResource(id = R.dimen.space_35sp).value.sp,
                    fontFamily = FontFamily(
                        Font(
                            R.font.galano_grotesque_bold,
                            weight = FontWeight.Bold
                        )
                    )
                )
            )
            // The address is shown as a plain Text, so a long address wraps inside the padded
            // width instead of being cut off.
            Text(
                text = email,
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen.space_10dp)
                    ),
                style = TextStyle(
                    fontSize = dimensionResource(id = R.dimen.space_16sp).value.sp,
                    lineHeight = dimensionResource(id = R.dimen.space_24sp).value.sp,
                    fontFamily = FontFamily(
                        Font(
                            R.font.galano_grotesque_bold,
                            weight = FontWeight.Medium
                        )
                    )
                )
            )
            Text(
                text = stringResource(id = R.string.ci_confirmed_reset_email_descr),
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen.space_16dp)
                    ),
                style = TextStyle(
                    fontSize = dimensionResource(id = R.dimen.space_16sp).value.sp,
                    lineHeight = dimensionResource(id = R.dimen.space_24sp).value.sp,
                    fontFamily = FontFamily(
                        Font(
                            R.font.galano_grotesque_medium,
                            weight = FontWeight.Medium
                        )
                    )
                )
            )
        }
        // Empty spacer column that pushes the button to the bottom
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
                .padding(top = dimensionResource(id = R.dimen.space_15dp))
        ) {
        }
        // The 30dp top padding keeps a minimum gap above the button even when the weighted spacer
        // above gets no height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = R.dimen.space_30dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Despite its cancel label, this button does not undo anything here. It only navigates
            // to "homescreen", just like the close icon.
            Button(
                onClick = {
                    model.getRouteManager().navigateTo(
                        NavigatorDest(
                            "homescreen"
                        )
                    )
                },
                modifier = Modifier.fillMaxWidth().height(dimensionResource(id = R.dimen.space_48dp)),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.space_20dp)),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Red),
            ) {
                Text(text = stringResource(id = R.string.ci_cancel))
            }
        }
    }
}
