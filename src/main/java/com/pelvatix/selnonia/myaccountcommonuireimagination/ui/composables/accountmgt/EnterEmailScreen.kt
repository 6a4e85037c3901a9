/*
 * Shows a screen where the user types an email address, inside a navigation host that has a single
 * route. Content reads the address from the view model and writes each edit back through setEmail.
 * It tracks two local flags: whether the current address passes isValidEmail, and whether a
 * Continue tap has failed. It also collects the view model's validation state, whose
 * isInvalidEmail flag shows an error message as well. Continue calls validateEmail only when the
 * local checks pass, and the close icon sends a "Close" destination to the view model's route
 * manager.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.accountmgt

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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.EnterEmailViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidEmail

@Composable
fun EnterEmailScreen(
    viewModel: EnterEmailViewModel = hiltViewModel(),
    validateEmail: () -> Unit
) {
    // The host gets its own controller, so its back stack holds only this screen's route and is
    // separate from any navigation outside this composable.
    val navController = rememberNavController()
    NavHost(
        navController = navController,
        startDestination = "enteremail"
    ) {
        // This is the host's only destination, so it always shows Content with the view model and
        // callback passed in.
        composable( route = "enteremail") {
            Content(viewModel, validateEmail)
        }
    }
}
@Composable
fun Content(
    viewModel: EnterEmailViewModel,
    validateEmail: () -> Unit
){
    // This is reassigned on every recomposition from viewModel._email, so the flag follows the
    // stored address even when it changes outside onValueChange.
    val isEmailValid = remember { mutableStateOf(false) }
    isEmailValid.value = isValidEmail(viewModel._email)
    // It is set only by a Continue tap on an invalid address and cleared on any edit, so the red
    // styling lasts until the user types again.
    val isValidationFailed = remember { mutableStateOf(false) }
    // This observes the view model's validation flow, so an invalid-email result produced there
    // recomposes the screen and shows the error text below the field.
    val validationState = viewModel.validationUiState.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(id = R.dimen.space_24dp))
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The tap target is the 24dp icon itself, and the Button role lets screen readers
            // announce it as a control rather than an image.
            Icon(
                imageVector = Icons.Outlined.Close,
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.space_24dp))
                    .align(Alignment.End)
                    .clickable { viewModel.getRouteManager().navigateTo(NavigatorDest("Close")) }
                    .semantics {
                        // Without this role the clickable icon would be read only by its content
                        // description.
                        role = Role.Button
                    },
                contentDescription = stringResource(id = R.string.ci_close)
            )
        }
        Column(
            modifier = Modifier.padding(
                top = dimensionResource(id = R.dimen.space_10dp)
            )
        ) {
            // Marking the title as a heading lets screen-reader users jump to it.
            Text(
                text = stringResource(id = R.string.ci_enter_your_email),
                modifier = Modifier.semantics { heading() },
                style = TextStyle(

                    fontSize = dimensionResource(id = R.dimen.space_30sp).value.sp,
                    lineHeight = dimensionResource(id = R.dimen.space_35sp).value.sp,
                    fontFamily = FontFamily(
                        Font(
                            resId = R.font.galano_grotesque_bold,
                            weight = FontWeight.Bold
                        ),
                    ),
                )
            )

            // The description resource is parsed as HTML, so markup in the string becomes styling
            // in the displayed text.
            Text(
                text = AnnotatedString.fromHtml(stringResource(R.string.ci_enter_your_email_desc)),
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen.space_12dp),
                    ),
               style = TextStyle(
                    fontSize = dimensionResource(id = R.dimen.space_16sp).value.sp,
                    lineHeight = dimensionResource(id = R.dimen.space_24sp).value.sp,
                    fontFamily = FontFamily(
                        Font(
                            resId = R.font.galano_grotesque_medium,
                            weight = FontWeight.Medium
                        ),
                    ),
                )
            )

            Column(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen.space_24dp)
                    )
            ) {
                // The label turns red along with the field when a Continue tap fails.
                Text(
                    text = stringResource(id = R.string.ci_email_id),
                    style = TextStyle(
                        color = if (isValidationFailed.value) Color.Red else Color.Black,
                        fontSize = dimensionResource(id = R.dimen.space_16sp).value.sp,
                        lineHeight = dimensionResource(id = R.dimen.space_24sp).value.sp,
                        fontFamily = FontFamily(
                            Font(resId = R.font.galano_grotesque_medium, FontWeight.Medium)
                        )
                    )
                )
                // This copy of the text feeds only the accessibility description. It is seeded
                // once from _email and updated in onValueChange.
                val inputVal = remember {
                    mutableStateOf(viewModel._email)
                }
                // With an empty field, the description is the "required" prompt. With input such
                // as "a@b", the typed text is inserted into the second string's format argument.
                val description = if (inputVal.value.isEmpty() == true) {
                    stringResource(R.string.ci_enter_your_email_required)
                } else {
                    stringResource(R.string.ci_enter_your_email_with_input, inputVal.value)
                }

                // The field displays viewModel._email rather than inputVal. The edit handler calls
                // setEmail, then reads _email again to recompute validity, clears the failure flag
                // and updates the description copy.
                OutlinedTextField(
                    modifier = Modifier.fillMaxWidth()
                        .padding(

                            top = dimensionResource(R.dimen.space_8dp),
                        )
                        .clearAndSetSemantics {
                            // clearAndSetSemantics drops the field's own semantics, so screen
                            // readers hear only this description, which already includes the typed
                            // text.
                            contentDescription = description
                        },
                    value = viewModel._email,
                    onValueChange = {
                        viewModel.setEmail(it)
                        isEmailValid.value = isValidEmail(viewModel._email)
                        isValidationFailed.value = false
                        inputVal.value = it
                        if (validationState.value.isInvalidEmail) {
                            // The reset is called only while the flag is set, so ordinary
                            // keystrokes do not call into the view model.
                            viewModel.resetInvalidEmailState()
                        }
                    },
                    enabled = true,
                    readOnly = false,
                    textStyle = TextStyle(
                        color = if (isValidationFailed.value) Color.Red else Color.Black,
                        fontSize = dimensionResource(id = R.dimen.space_16sp).value.sp,
                        fontFamily = FontFamily(
                            Font(resId = R.font.galano_grotesque_medium, FontWeight.Medium)
                        )
                    ),
                    placeholder = {
                        Text(
                            text = stringResource(id = R.string.ci_enter_your_email_hint),
                            color = if (isValidationFailed.value) Color.Red else Color.Black,
                            fontFamily = FontFamily(
                                Font(resId = R.font.galano_grotesque_medium, FontWeight.Medium)
                            )
                        )
                    },
                    isError = isValidationFailed.value,
                    singleLine = true,
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.space_10dp))
                )
                // Either source of failure shows the message. In both cases the text comes from
                // the view model's invalidEmailMessageId, even when only the local Continue check
                // failed.
                if (isValidationFailed.value  || validationState.value.isInvalidEmail) {
                    Text(
                        text = stringResource(validationState.value.invalidEmailMessageId),
                        modifier = Modifier
                            .padding(
                                top = dimensionResource(id = R.dimen.space_5dp),
                            ),
                       color = Color.Red,
                       style = TextStyle(
                            fontSize = dimensionResource(id = R.dimen.space_16sp).value.sp,
                            lineHeight = dimensionResource(id = R.dimen.space_24sp).value.sp,
                            fontFamily = FontFamily(
                                Font(
                                    resId = R.font.galano_grotesque_medium,
                                    weight = FontWeight.Medium
                                ),
                            ),
                        )
                    )
                }
            }
        }
        // This empty column is weighted to take the height left over in the outer column, which
        // pushes the Continue button below it toward the bottom.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
                .padding(
                    top = dimensionResource(id = R.dimen.space_15dp)
                )
        ){

        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = R.dimen.space_30dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Tapping Continue with an invalid address sets the failure flag, and the second check
            // then skips validateEmail. With a valid address and no earlier failure, validateEmail
            // is called.
            Button(
                modifier = Modifier.fillMaxWidth().height(dimensionResource(id = R.dimen.space_48dp)),
                onClick = {
                    if(!isEmailValid.value){
                        isValidationFailed.value = true
                    }
                    if(!isValidationFailed.value){
                        // The second check reads the flag just written above it, so it is skipped
                        // in the same tap that marked the address invalid.
                        validateEmail()
                    }
                    },
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.space_20dp)),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Red,
                )
            ) {
                // The button label uses the same medium font as the field text, so the typography
                // stays consistent.
                Text(
                    text = stringResource(id = R.string.ci_continue),
                    fontFamily = FontFamily(
                        Font(resId = R.font.galano_grotesque_medium, FontWeight.Medium)
                    )
                )
            }
        }
    }
}
