/*
 * Builds a full-screen app-update prompt whose layout switches on AppUpdateType: soft updates get
 * a close icon, a success image and a remind-later link, while hard updates get an error image and
 * only the update button. The composable holds no state. Every action is passed straight to the
 * caller's callbacks, so dismissing or starting the update is decided outside this screen. Two
 * previews render each variant on a tablet-sized device.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnonia.generic.myaccountlibrary.appupdate.AppUpdateType
import com.pelvatix.selnonia.myaccount_reimag_commonui.BuildConfig
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.red
import com.pelvatix.theme.textColor

/**
 * Only the three callbacks leave this function, and each fires on a click. onCloseClicked and
 * onRemindLaterClicked are wired only to controls drawn for SoftUpdate, so they never fire for
 * HardUpdate.
 */
@Composable
fun AppUpdateScreen(
    appUpdateType: AppUpdateType,
    heading: String,
    subHeading: String,
    onCloseClicked: () -> Unit,
    onUpdateClicked: () -> Unit,
    onRemindLaterClicked: () -> Unit,

) {
    // The top bar and bottom bar take space from the content area, and the Scaffold reports that
    // space as innerPadding. The Box below applies it so the column does not sit under either bar.
    Scaffold(topBar = {
        VZWTopBar(
            topbarType = TopBarType.CENTER_ALIGNED,
            title = {
                Text(
                    text = stringResource(id = R.string.heading_text),
                    style = MaterialTheme.typography.headlineMedium
                )
            },
        )
    }, bottomBar = {
        VZWStatusBarBetaTagUi(
            versionText = BuildConfig.VERSION_NAME, showBetaLabel = false
        )
    }, content = { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            // fillMaxSize gives the column the full height. Without it, the weighted Spacer
            // further down would have no space left over to claim, and the button would not be
            // pushed to the bottom.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(id = R.dimen.space_16dp)),
                verticalArrangement = Arrangement.spacedBy(
                    dimensionResource(id = R.dimen.space_16dp),
                ),
                horizontalAlignment = Alignment.Start
            ) {
                // The close icon is aligned to the end on its own, while the rest of the column
                // stays start-aligned. Its contentDescription lets screen readers announce it as a
                // control.
                if (appUpdateType == AppUpdateType.SoftUpdate) {
                    Image(
                        imageVector = Icons.Filled.Close,
                        contentDescription = stringResource(R.string.close),
                        modifier = Modifier
                            .wrapContentWidth()
                            .align(Alignment.End)
                            .clickable(onClick = onCloseClicked),
                        alignment = Alignment.TopEnd,
                    )

                }
                // A hard update has no close icon, so this spacer stands in for it and keeps the
                // image from moving to the very top.
                if (appUpdateType == AppUpdateType.HardUpdate) {
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_24dp)))
                }

                Image(
                    painter = painterResource(
                        id = when (appUpdateType) {
                            // Any type other than HardUpdate falls through to the success
                            // drawable, not only SoftUpdate.
                            AppUpdateType.HardUpdate -> R.drawable.ic_hard_update_error
                            else -> R.drawable.ic_soft_update_sucess
                        }
                    ),
                    contentDescription = null,
                    alignment = AbsoluteAlignment.TopLeft,
                )

                val headingText = stringResource(R.string.heading_text)
                Text(
                    text = heading,
                    modifier = Modifier.semantics(mergeDescendants = false) {
                        // The spoken description joins the heading to a fixed resource string. For
                        // a heading "Update required" it reads "Update required , " followed by
                        // that string. mergeDescendants = false keeps this node apart from its
                        // siblings.
                        contentDescription = "$heading , $headingText"
                    },
                    color = textColor,
                    fontSize = 30.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Bold,
                    fontFamily = galanoGrotesqueFont,
                    textAlign = TextAlign.Left,
                    lineHeight = 38.sp
                )

                Text(
                    text = subHeading,
                    color = textColor,
                    fontSize = 16.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Medium,
                    fontFamily = galanoGrotesqueFont,
                    textAlign = TextAlign.Left,
                    lineHeight = 24.sp
                )

                // weight(1.0f) takes all vertical space left after the fixed items. This pins the
                // update button, and the remind-later link below it, to the bottom of the column
                // on any screen height.
                Spacer(modifier = Modifier.weight(1.0f))

                val updateText = stringResource(R.string.app_update_btn_update).uppercase()
                val updateAccessibilityText = stringResource(R.string.app_update_accessibility)
                Button(
                    onClick = onUpdateClicked,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.space_48dp))
                        .clearAndSetSemantics {
                            // clearAndSetSemantics drops the semantics of the button's child Text.
                            // A screen reader hears only this accessibility string, never the
                            // visible uppercased label.
                            contentDescription = updateAccessibilityText
                        },
                    colors = ButtonDefaults.buttonColors(containerColor = red)
                ) {
                    // The visible label is the resource string uppercased with Kotlin's
                    // locale-invariant uppercase().
                    Text(text = stringResource(R.string.app_update_btn_update).uppercase())
                }

                // Remind-later is only offered when the update can be skipped. With zero content
                // padding, the 32dp height alone sets the button's touch size.
                if (appUpdateType == AppUpdateType.SoftUpdate) {
                    TextButton(
                        onClick = onRemindLaterClicked,
                        modifier = Modifier
                            .height(dimensionResource(id = R.dimen.space_32dp))
                            .align(Alignment.CenterHorizontally),
                        contentPadding = PaddingValues(
                            horizontal = 0.dp,
                            vertical = 0.dp
                        )
                    ) {
                        Text(text = stringResource(R.string.app_update_btn_remind_later))
                    }
                }


            }
        }
    })
}

/**
 * Preview of the hard-update variant. The callbacks are no-ops, so the buttons do nothing here.
 */
@Preview(device = Devices.NEXUS_9, showBackground = true)
@Composable
private fun AppUpdateScreenPreview() {
    AppUpdateScreen(AppUpdateType.HardUpdate,
        heading = stringResource(R.string.app_update_hard_type_heading),
        subHeading = stringResource(R.string.app_update_hard_type_sub_heading),
        onCloseClicked = {},
        onUpdateClicked = {},
        onRemindLaterClicked = {})
}

/**
 * Preview of the soft-update variant, which also shows the close icon and the remind-later link.
 */
@Preview(device = Devices.NEXUS_9, showBackground = true)
@Composable
private fun AppUpdateScreenPreview2() {
    AppUpdateScreen(AppUpdateType.SoftUpdate,
        heading = stringResource(R.string.app_update_soft_type_heading),
        subHeading = stringResource(R.string.app_update_soft_type_sub_heading),
        onCloseClicked = {},
        onUpdateClicked = {},
        onRemindLaterClicked = {})
}
