package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PartialBottomPasswordSheet(model: LoginViewModel = hiltViewModel()) {
    // Holds whether the sheet is shown. It is plain remember, so the flag goes back to false
    // whenever this composable leaves composition.
    val showBottomSheet = remember { mutableStateOf(false) }
    // This allows a half-height resting position. The same state object is reused each time the
    // sheet opens.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This is resolved here in composable scope because the semantics lambda below is not
        // composable and cannot call stringResource.
        val forgotPassWithButton = stringResource(id = R.string.ci_forget_password_with_button)
        val annotatedString = buildAnnotatedString {
            val forgotPassStr = stringResource(id = R.string.ci_forget_password)
            append(forgotPassStr)
            Modifier.padding(top = dimensionResource(id = R.dimen.space_10dp))
            // The span covers the whole appended string, from 0 to its length, so the entire link
            // text is underlined, white and in the Galano font.
            addStyle(
                style = SpanStyle(
                    textDecoration = TextDecoration.Underline,
                    color = Color.White,
                    fontFamily = galanoGrotesqueFont,
                ),
                start = 0,
                end = forgotPassStr.length
            )
        }
        // Both the clickable modifier and onClick set the flag to true. Setting it twice has the
        // same effect as once, so whichever handler fires, the sheet opens.
        ClickableText(
            modifier = Modifier
                .semantics {
                    // Screen readers hear this fuller label and a Button role in place of only the
                    // visible link text.
                    contentDescription = forgotPassWithButton
                    role = Role.Button
                }
                .focusable()
                .clickable {
                    showBottomSheet.value = true
                },
            text = annotatedString,
            onClick = {
                showBottomSheet.value = true
            },
        )
        // The sheet is composed only while the flag is true. Every close path sets it to false,
        // which removes the sheet from composition.
        if (showBottomSheet.value) {
            // onDismissRequest covers swipe-down, scrim taps and back; the close and navigation
            // buttons clear the flag themselves.
            ModalBottomSheet(
                dragHandle = {
                    BottomSheetDefaults.DragHandle(
                        color = Color.Gray,
                        shape = RoundedCornerShape(18.dp),
                    )
                },
                onDismissRequest = {
                    showBottomSheet.value = false
                },
                sheetState = sheetState,
                containerColor = Color.White
            ) {
                Column(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.space_16dp),
                            top = dimensionResource(id = R.dimen.space_24dp),
                            end = dimensionResource(id = R.dimen.space_16dp),
                            bottom = dimensionResource(id = R.dimen.space_50dp),
                        ),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The title has a fixed width of 272dp. The weighted spacer takes the rest of
                    // the row, pushing the close button to the end edge.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(R.string.ci_login_help),
                            modifier = Modifier
                                .padding(
                                    bottom = dimensionResource(id = R.dimen.space_24dp),
                                )
                                .width(
                                    dimensionResource(id = R.dimen.space_272dp)
                                )
                                .semantics { heading() },
                            style = MaterialTheme.typography.headlineSmall,
                            fontWeight = FontWeight.Bold,
                            color = Color.Black,
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        // Clearing the flag drops the sheet at once rather than running
                        // sheetState's hide animation.
                        IconButton(onClick = {
                            showBottomSheet.value = false
                        }) {
                            Icon(
                                imageVector = Icons.Outlined.Close,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.onSurface
                            )
                        }
                    }
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = Color.Gray,
                    )
                    // The whole block is one merged Button node, so it is a single focus and tap
                    // target for the access-code option.
                    Column(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.space_16dp),
                                top = dimensionResource(id = R.dimen.space_20dp),
                                end = dimensionResource(id = R.dimen.space_16dp),
                                bottom = dimensionResource(id = R.dimen.space_20dp),
                            )
                            .semantics(mergeDescendants = true) { this.role = Role.Button }
                            .focusable()
                            .clickable {
                                // This navigates before clearing the flag. The chevron below
                                // repeats the same route literal, so both must change together.
                                model.routeManager.navigateTo(NavigatorDest("forgetPassword"))
                                showBottomSheet.value = false
                            },
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = stringResource(R.string.ci_login_access_code),
                                modifier = Modifier.padding(
                                    top = dimensionResource(id = R.dimen.space_10dp)
                                ),
                                style = MaterialTheme.typography.bodyLarge,
                                fontWeight = FontWeight.Bold,
                                color = Color.Black
                            )
                        }
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = stringResource(R.string.ci_login_get_one_time_code),
                                modifier = Modifier.width(
                                    dimensionResource(id = R.dimen.space_272dp)
                                ),
                                fontSize = 14.sp,
                                lineHeight = 20.sp,
                                color = Color.Black,
                                textAlign = TextAlign.Left,
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            // The chevron runs the same action as the surrounding block, so
                            // tapping it behaves like tapping the row.
                            IconButton(
                                onClick = {
                                    model.routeManager.navigateTo(NavigatorDest("forgetPassword"))
                                    showBottomSheet.value = false
                                },
                                modifier = Modifier.clearAndSetSemantics {  },
                            ) {
                                Icon(
                                    imageVector = Icons.Outlined.ChevronRight,
                                    contentDescription = null,
                                    tint = MaterialTheme.colorScheme.onSurface
                                )
                            }
                        }
                    }
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = Color.Gray,
                    )
                    // The support option follows the same pattern as the access-code block: a
                    // merged Button node, then navigate, then close the sheet.
                    Column(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.space_16dp),
                                top = dimensionResource(id = R.dimen.space_20dp),
                                end = dimensionResource(id = R.dimen.space_16dp),
                                bottom = dimensionResource(id = R.dimen.space_20dp),
                            )
                            .semantics(mergeDescendants = true) { this.role = Role.Button }
                            .focusable()
                            .clickable {
                                // This route string is duplicated in the chevron handler below and
                                // has to stay in sync with it.
                                model.routeManager.navigateTo(NavigatorDest("legacySupportMore"))
                                showBottomSheet.value = false
                            },
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = stringResource(R.string.ci_get_support),
                                modifier = Modifier.padding(top = 10.dp),
                                style = MaterialTheme.typography.bodyLarge,
                                fontWeight = FontWeight.Bold,
                                color = Color.Black
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            IconButton(
                                onClick = {
                                    model.routeManager.navigateTo(NavigatorDest("legacySupportMore"))
                                    showBottomSheet.value = false
                                },
                                modifier = Modifier.clearAndSetSemantics {  },
                            ) {
                                Icon(
                                    imageVector = Icons.Outlined.ChevronRight,
                                    contentDescription = null,
                                    tint = MaterialTheme.colorScheme.onSurface,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
