package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.pelvatix.theme.errorBorder
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.onPrimaryLight
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.LoginUserNameLabelInfo
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.MasterLogin
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getFormattedPhoneNumber
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidESN
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidEmail
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidMobile

// Password step of the login: the entered login id with its change action, the password
// field, the error text, the sign-in button and the support link.
@Composable
fun PasswordForm(
    model: LoginViewModel = hiltViewModel(),
    navController: NavHostController,
    loginTagInfo: LoginUserNameLabelInfo
) {
    // Empty title; the merged heading semantics make the whole block read as one heading.
    MasterLogin(
        Modifier.semantics(mergeDescendants = true) { heading() },
        title = ""
    ) {
        var isError by rememberSaveable {
            mutableStateOf(false)
        }

        // Any non-blank login error forces isError on during composition. Nothing here turns it
        // off; only PasswordField's updateError can clear it. Being saveable, it survives
        // configuration changes.
        if (model._loginErrorMsg.isNotBlank()) { isError = true }
        // Prefers userLoginValue and falls back to _username only when that is blank or
        // whitespace.
        val isUsrnm = if(model.userLoginValue.isBlank()) model._username else model.userLoginValue
        val fcsRqstr = remember { FocusRequester() }
        Column() {
            Column() {
                // Checks run email, then mobile, then ESN, and anything else is treated as a SIM
                // number. The icon below uses the same order, so both must change together or
                // label and icon can disagree.
                val label = when {
                    isValidEmail(isUsrnm) -> stringResource(R.string.ci_email_id)
                    isValidMobile(isUsrnm) -> stringResource(R.string.ci_phone)
                    isValidESN(isUsrnm) -> stringResource(R.string.ci_serial_number)
                    else -> stringResource(id = R.string.ci_sim_number)
                }
                Text(
                    text = label,
                    modifier = Modifier.padding(bottom = dimensionResource(R.dimen.space_6dp)),
                    fontSize = 14.sp
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The id row takes the full width when the change action is hidden. Otherwise it
                // gets 0.8 and the change text the remaining 0.2.
                Row(
                    modifier = Modifier.weight(
                        if (model.hideChangeButton) 1f else .8f
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Same order as the label above, so one value always gets a matching label and
                    // icon.
                    when {
                        isValidEmail(isUsrnm) -> Icon(
                            Icons.Filled.Email, contentDescription = null,
                        )

                        isValidMobile(isUsrnm) -> Icon(
                            Icons.Filled.Phone, contentDescription = null,
                        )

                        isValidESN(isUsrnm) -> Icon(
                            Icons.Filled.PhoneAndroid, contentDescription = null,
                        )

                        else -> Icon(
                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_sim_card),
                            contentDescription = null,
                        )
                    }
                    // Only mobile values are reformatted for display; email, ESN and SIM values
                    // are shown as entered.
                    val loginVal =
                        if (isValidMobile(isUsrnm))
                            getFormattedPhoneNumber(isUsrnm) else isUsrnm
                    Text(
                        loginVal,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = dimensionResource(R.dimen.space_8dp))
                            .semantics(mergeDescendants = false) {
                                // Read-out is keyed on model._username, not on isUsrnm. For a
                                // mobile it reads isUsrnm.split("") as a list, so "555" becomes
                                // "[, 5, 5, 5, ]" and the screen reader speaks each digit
                                // separately. Otherwise it reads the raw value.
                                contentDescription =
                                    if (isValidMobile(model._username))
                                        isUsrnm.split("").toString()
                                    else
                                        isUsrnm
                            },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // stringResource is composable and cannot be called inside the semantics lambda,
                // so the description is resolved here first.
                val changeCta = stringResource(id = R.string.ci_change_phone_email)
                if (!model.hideChangeButton) {
                    Text(
                        text = stringResource(id = R.string.ci_change),
                        modifier = Modifier
                            .weight(.2f)
                            .clickable(
                                onClick = {
                                    model.userName = ""
                                    model.password = ""
                                    model.updateLoginError()
                                    navController.navigate(
                                        "loginf"
                                    )
                                },

                                )
                            .clearAndSetSemantics {
                                // Replaces the short visible "change" text with the longer
                                // description and exposes it as a button.
                                role = Role.Button
                                contentDescription = changeCta
                            }
                            .focusable(),
                        style = TextStyle(
                            textDecoration = TextDecoration.Underline,
                            fontFamily = galanoGrotesqueFont,
                            textAlign = TextAlign.End
                        ),
                    )
                }
            }
            Spacer(Modifier.height(dimensionResource(R.dimen.space_30dp)))
            Column() {
                Text(
                    text = stringResource(id = R.string.ci_password),
                    modifier = Modifier.padding(
                        bottom = dimensionResource(R.dimen.space_6dp)
                    ),
                    color = if (isError) errorBorder else onPrimaryLight,
                    fontSize = 14.sp
                )
                // Shares isError with the field, so the label colour above follows whatever the
                // field reports.
                PasswordField(model, isError = isError, updateError = { isError = it })
            }

            // Resolved outside the semantics block for the same reason as changeCta.
            val incorrectAccessibility =
                stringResource(R.string.ci_incorrect_password_locked_accessibility)
            if (model._loginErrorMsg.isNotBlank()) {
                // Only response code 10515 shows the locked text. Any other code with a non-blank
                // message gets the generic incorrect-password text.
                if (model.loginErrorResponseCode == 10515) {
                    Text(
                        text = stringResource(R.string.ci_incorrect_password_locked),
                        modifier = Modifier
                            .padding(top = dimensionResource(R.dimen.space_6dp))
                            .focusRequester(fcsRqstr)
                            .focusable()
                            .semantics(mergeDescendants = false) {
                                contentDescription = incorrectAccessibility
                                // Assertive live region announces the locked message as soon as it
                                // appears, without waiting for focus.
                                liveRegion = LiveRegionMode.Assertive
                            },
                        color = errorBorder
                    )
                } else {
                    Text(
                        text = stringResource(R.string.ci_incorrect_password),
                        modifier = Modifier.padding(
                            top = dimensionResource(R.dimen.space_6dp)
                        ),
                        color = errorBorder
                    )
                }
            }
            Spacer(Modifier.height(30.dp))
            EnableFingerPrint(model)
            Button(
                onClick = {
                    model.login()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(R.dimen.space_16dp),
                        bottom = dimensionResource(R.dimen.space_16dp)
                    ),
                enabled = true,
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Red
                )
            ) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.ci_use_temporary_password),
                        fontWeight = FontWeight.Bold
                    )
                    // A zero height makes this a horizontal gap of 16dp only.
                    Spacer(modifier = Modifier.size(16.dp, 0.dp))
                    Icon(
                        imageVector = ImageVector.Companion.vectorResource(id = R.drawable.ic_arrow_right_white),
                        contentDescription = null,
                    )
                }
            }
            PartialBottomPasswordSheet(model)
            // Takes the leftover height so the support link is pushed to the bottom when the
            // column has spare space.
            Spacer(Modifier.weight(1f))
            GetSupportLinkCta(model)
        }
    }
}
