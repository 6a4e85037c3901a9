package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selnonia.generic.myaccountlibrary.qm.QMEvent
import com.selnonia.generic.myaccountlibrary.qm.QMEventManager
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.LoginUserNameLabelInfo
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel

@Composable
fun EnableFingerPrint(
    model: LoginViewModel = hiltViewModel(),
) {

    // The value is only collected while the lifecycle is at least STARTED, and each change
    // recomposes the switch.
    val enableFingerPrint by model.enableFingerPrint.collectAsStateWithLifecycle()

    val enableDesc = model._textEnableFingerPrint
    val isShowEnableFingerPrint = model._isShowEnableFingerPrint

    // When this flag is false, the whole Row is left out, including the switch and its label.
    if (isShowEnableFingerPrint) {
        Row(
           verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            // The opt-in or opt-out event is sent for the new value after toggleFingerPrint is
            // called.
            Switch(
                modifier = Modifier
                 .clearAndSetSemantics {
                    // clearAndSetSemantics drops the Switch's own state and role, so both are
                    // spelled out here and re-read on each recomposition from the collected value.
                    contentDescription = "$enableDesc, ${if (enableFingerPrint) "On" else "Off"}, Switch"
                },
                checked = enableFingerPrint,
                onCheckedChange = {
                    model.toggleFingerPrint(it)
                    if (it)
                        QMEventManager.sendEvent(QMEvent.TW_BIOMETRICS_OPT_IN)
                    else
                        QMEventManager.sendEvent(QMEvent.TW_BIOMETRICS_OPT_OUT)

                })
            Text(
                modifier = Modifier.padding( start = dimensionResource(id = R.dimen.space_10dp)).semantics { invisibleToUser() },// The Switch's content description already carries this text, so the label is hidden from accessibility
                text = enableDesc
            )
        }
    }
}


@Composable
fun GetSupportLinkCta(
    loginViewModel: LoginViewModel,
) {

    TextButton(
        onClick = {
            loginViewModel.routeManager.navigateTo(
                NavigatorDest("legacySupportMore")
            )
        }) {
        Text(
            text = stringResource(id = R.string.get_support), textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall.copy(textDecoration = TextDecoration.Underline)
        )
    }
}

@Composable
@Preview(device = Devices.PIXEL_3, apiLevel = 29)
fun LoginFormPreview() {

    // Empty brand and label strings are enough to render the layout in the preview.
    LoginForm(
        loginTagInfo = LoginUserNameLabelInfo(
            isDefault = true,
            brand = "",
            emailHeader = "",
            emailLabel = ""
        )
    )
}

/**
 * Screen readers announce only errorDescription, because clearAndSetSemantics removes the
 * semantics of everything inside the field. focusRequester comes before focusable so that the
 * requester can move focus onto this node.
 */
fun Modifier.setSematicsTextField(errorDescription: String, focusRequester: FocusRequester): Modifier {
    return this.then(
        Modifier.focusRequester(focusRequester).focusable().clearAndSetSemantics {
            this.contentDescription = errorDescription
        }
    )
}
