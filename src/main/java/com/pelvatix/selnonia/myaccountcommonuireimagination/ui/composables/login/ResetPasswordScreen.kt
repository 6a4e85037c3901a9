/*
 * Shows a password-reset form where the user types an email address or mobile number and, once the
 * input passes validation, triggers the caller's sendEmail callback. ResetPasswordScreen builds a
 * one-route navigation graph whose only destination renders Content. Content reads the typed text
 * from viewModel._emailOrMin and writes it back through setEmail, so the view model holds the
 * input. Remembered local flags track whether the input is valid and whether the error styling is
 * shown. The submit button either turns on the error state or calls sendEmail, and the close icon
 * leaves through the view model's route manager to "homescreen".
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.ResetPasswordViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidEmail
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidMobile

/**
 * Creates its own navigation controller and graph with a single "resetpassword" destination;
 * sendEmail is handed to Content unchanged, and the view model defaults to the Hilt-provided
 * instance for this navigation entry.
 */
@Composable
fun ResetPasswordScreen(viewModel: ResetPasswordViewModel = hiltViewModel(),
                        sendEmail: () -> Unit) {

    // rememberNavController keeps the same controller across recompositions, so the graph is not
    // rebuilt with a fresh back stack each time.
    val navController = rememberNavController()
    // The start destination string has to equal the route registered below, because that route is
    // the only destination in this graph.
    NavHost(navController, startDestination = "resetpassword") {
        composable("resetpassword") {
            Content(viewModel,navController,sendEmail)
        }
    }

}

/**
 * Lays out, top to bottom, the close icon, the title and description, the input field with its
 * error message, a flexible spacer and the send button; all validation state lives in the
 * remembered flags declared here.
 */
@Composable
fun Content(viewModel: ResetPasswordViewModel,navController: NavHostController,sendEmail : () -> Unit) {

    var isPasswordVisible by remember {
        mutableStateOf(false)
    }
    // Starts false but is reassigned on every recomposition below, so the initial value never
    // decides anything.
    var isEmailValid by remember {
        mutableStateOf(false)
    }
    // Set only by the send button when the input is invalid and cleared on every edit; it drives
    // the red label, text, placeholder, the field's isError flag and the error message.
    var showValidationText by remember {
        mutableStateOf(false)
    }
    // Accepts the input if either check passes; for example, text that fails isValidEmail but
    // passes isValidMobile still counts as valid.
    isEmailValid = isValidEmail(viewModel._emailOrMin) || isValidMobile(viewModel._emailOrMin)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(id = R.dimen.space_24dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

                // The icon sits at the end of the full-width row, and Role.Button makes screen
                // readers announce it as a button. Its click navigates through the view model's
                // route manager, not through the local navController.
                Icon(imageVector = Icons.Outlined.Close, contentDescription = stringResource(R.string.ci_close),
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.space_24dp))
                        .align(Alignment.End)
                        .clickable {
                            viewModel.getRouteManager().navigateTo(NavigatorDest("homescreen"))
                        }
                        .semantics { 
                            role = Role.Button
                        })
        }

        Column(
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.space_10dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // heading() marks the title so screen readers can jump to it. Each size reads a
            // dimension resource as Dp and reuses its number as sp, so a resource of 30dp gives
            // 30sp text.
            Text(
                text = stringResource(R.string.ci_password_reset),
                modifier = Modifier
                    .semantics { heading() },
                style = TextStyle(
                    fontSize = dimensionResource(id = R.dimen.space_30sp).value.sp,
                    fontFamily = FontFamily(
                        Font(R.font.galano_grotesque_bold, FontWeight.Bold)
                    ),
                    lineHeight = dimensionResource(id = R.dimen.space_35sp).value.sp,
                )
            )

            Text(
                text = stringResource(R.string.ci_password_reset_desc),
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.space_10dp)),
                style = TextStyle(
                        fontSize = dimensionResource(id = R.dimen.space_16sp).value.sp,
                    fontFamily = FontFamily(
                        Font(R.font.galano_grotesque_medium, FontWeight.Medium)
                    ),
                    lineHeight = dimensionResource(id = R.dimen.space_24sp).value.sp,
                )
            )

        }

        Column(
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.space_24dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The label turns red together with the field whenever the error state is on.
            Text(
                text = stringResource(R.string.ci_email),
                style = TextStyle(
                    color = if(showValidationText){Color.Red}else{Color.Black},
                    fontSize = dimensionResource(id = R.dimen.space_16sp).value.sp,
                    fontFamily = FontFamily(
                        Font(R.font.galano_grotesque_medium, FontWeight.Medium)
                    ),
                    lineHeight = dimensionResource(id = R.dimen.space_24sp).value.sp,
                )
            )

            // Seeded from the view model only on first composition because remember has no key;
            // afterwards it follows edits made in onValueChange and is used only to build the
            // accessibility description.
            var email by remember {
                mutableStateOf(viewModel._emailOrMin)
            }
            // Chooses the "required" prompt for empty input; otherwise it uses a description that
            // includes the typed text.
            val emailDescription = if(email.isEmpty()){
                stringResource(R.string.ci_enter_email_required)
            }else{
                stringResource(R.string.ci_enter_email_with_input, email)
            }

            // The displayed value comes from the view model, so setEmail has to run first in
            // onValueChange, or the field would not show the new keystroke. Each edit also
            // recomputes validity and clears the error, so the message disappears on the first
            // change after a failed submit.
            OutlinedTextField(
                value = viewModel._emailOrMin,
                onValueChange = {
                    viewModel.setEmail(it)
                    isEmailValid = isValidEmail(viewModel._emailOrMin) || isValidMobile(viewModel._emailOrMin)
                    showValidationText = false
                    email = (it)

                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(id = R.dimen.space_8dp))
                    .clearAndSetSemantics {
                        // clearAndSetSemantics drops the field's default semantics and exposes
                        // only this description to accessibility services.
                        contentDescription = emailDescription
                    },
                enabled = true,
                readOnly = false,
                textStyle = TextStyle(
                    color = if(showValidationText){Color.Red}else{Color.Black},
                    fontSize = dimensionResource(id = R.dimen.space_16sp).value.sp,
                    fontFamily = FontFamily(
                        Font(R.font.galano_grotesque_medium, FontWeight.Medium)
                    ),
                ),
                placeholder = {
                    Text(
                        text = stringResource(R.string.ci_ph_email),
                        color = if(showValidationText){Color.Red}else{Color.Black},
                        fontFamily = FontFamily(
                            Font(R.font.galano_grotesque_medium, FontWeight.Medium)
                        )
                    )
                },
                isError = showValidationText,
                singleLine = true,
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.space_10dp)),

                )
            // The error message is composed only while the error state is on, so it takes no space
            // otherwise.
            if(showValidationText){
                Text(
                    text = stringResource(R.string.ci_incorrect_email_msg),
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.space_5dp)),
                    color = Color.Red,
                    style = TextStyle(
                        fontSize = dimensionResource(id = R.dimen.space_16sp).value.sp,
                        fontFamily = FontFamily(
                            Font(R.font.galano_grotesque_medium, FontWeight.Medium)
                        ),
                        lineHeight = dimensionResource(id = R.dimen.space_24sp).value.sp,
                    )
                )
            }

        }

        // This empty scrollable column takes the outer column's leftover height through
        // weight(1f), which pushes the button section toward the bottom when the height is
        // bounded.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1.0f)
                .padding(top = dimensionResource(id = R.dimen.space_15dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = R.dimen.space_30dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Email validation

            Button(
                onClick = {

                    if(!isEmailValid){
                        // The flag is set before the check below, so an invalid press never
                        // reaches sendEmail. Because the flag is cleared on every edit, it can
                        // only be true here while the input is still invalid. For example, a press
                        // with input that fails both checks shows the error, and a later press
                        // after typing valid input calls sendEmail.
                        showValidationText=true
                    }
                    if(!showValidationText){
                        // Runs only when the error state is off, which given the step above means
                        // the current input passed one of the two checks.
                        sendEmail()
                    }


                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.space_48dp)),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.space_20dp)),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Red),
            ) {
                // The label is a literal string rather than a string resource; FontWeight(700) has
                // the same weight as Bold, and long text is cut to one line with an ellipsis.
                Text(
                    text = "Send Email",
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = Color.White,
                    style = TextStyle(
                        fontSize = dimensionResource(id = R.dimen.space_18sp).value.sp,
                        fontFamily = FontFamily(
                            Font(R.font.galano_grotesque_bold, FontWeight.Bold)
                        ),
                        fontWeight = FontWeight(700),
                        textAlign = TextAlign.Center,
                    )
                )
            }
        }
    }
    }

/**
 * The preview renders nothing because its body is empty.
 */
@Preview(name = "Nexus One", device = Devices.NEXUS_5, showBackground = true)
@Composable
fun ResetPasswordScreenPreview() {
}
