package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import com.pelvatix.theme.planStrokeColorTW
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.LoginUserNameLabelInfo
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.MasterLogin
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getFormattedPhoneNumber
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidESN
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidEmail
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidMobile

/**
 * Lays out the new-user form: the login name with its icon,
 * and the two buttons that start activation or go to the login page.
 */
@Composable
fun NewUserForm(
    model: LoginViewModel = hiltViewModel(),
    controller: NavHostController = rememberNavController(),
    loginTagInfo: LoginUserNameLabelInfo,
) {
    // Merging descendants makes accessibility services read this node and everything inside it as
    // a single heading, not as separate items.
    MasterLogin(Modifier.semantics(mergeDescendants = true) {
        heading()
    },
        stringResource(R.string.ci_new_tw),
        stringResource(R.string.ci_continue_new_customer),
        topLayout = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.space_32dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                // The checks run in order and the first match picks the icon, so input that passes
                // more than one check gets the earliest one's icon (email before mobile before
                // ESN).
                if (isValidEmail(model._username)) {
                    // The icons carry no content description because the username text beside them
                    // already gives the value, so screen readers skip them as decorative.
                    Icon(Icons.Filled.Email, contentDescription = null)
                } else if (isValidMobile(model._username)) {
                    Icon(Icons.Filled.Phone, contentDescription = null)
                } else if (isValidESN(model._username)) {
                    Icon(Icons.Filled.PhoneAndroid, contentDescription = null)
                } else {
                    // This is the fallback for any username that passes none of the checks,
                    // including an empty one.
                    Icon(
                        ImageVector.vectorResource(R.drawable.ic_sim_card),
                        contentDescription = null
                    )
                }

                // The phone formatting depends only on isValidMobile, separate from the icon chain
                // above. Input that passes both the email and mobile checks shows the email icon
                // but formatted text. Any other input is shown exactly as entered.
                Text(
                    if (isValidMobile(model._username)) getFormattedPhoneNumber(model._username) else model._username,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = dimensionResource(R.dimen.space_8dp)),
                )
            }

            Button(
                onClick = {
                    model.startActivation()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.space_32dp)),
                enabled = true,
                shape = RoundedCornerShape(20.dp),

                colors = ButtonDefaults.buttonColors(containerColor = Color.Red)

            ) {
                {}()
            }

            Spacer(Modifier.height(30.dp))
            Button(
                onClick = {
                    model.userName = ""
                    model.password = ""
                    NavigationController.navigate(controller, "loginf")
                },
                modifier = Modifier
                    .fillMaxWidth(),
                enabled = true,
                shape = RoundedCornerShape(dimensionResource(R.dimen.space_20dp)),
                colors = ButtonDefaults.buttonColors(
                    containerColor = planStrokeColorTW,
                    contentColor = Color.White
                ),
                border = BorderStroke(dimensionResource(R.dimen.space_1dp), Color.White)
            ) {
                {}()
            }

        }
    )

}
