/*
 * Draws a Material 3 top app bar with a centered title, an optional navigation control on the left
 * and an optional profile action on the right. The caller's NavigationIcon and NavigationAction
 * values choose what fills each side slot through when blocks, and each tap is passed straight to
 * the matching callback. The title is tied to the caller's FocusRequester, so a focus request on
 * it only works once this bar has been composed. The scroll behavior is passed through unchanged,
 * so the bar reacts to whatever scrolling content the caller links to that same behavior.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvatix.theme.deepBlue
import com.pelvatix.theme.dullBlue
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.onPrimaryLight
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * Composable function for rendering a customized top app bar.
 *
 * @param focusRequester FocusRequester for managing focus.
 * @param toolbarTitle Title to be displayed in the toolbar.
 * @param navigationIcon NavigationIcon type to determine the navigation icon.
 * @param navigationAction NavigationAction type to determine the action icon shown in the bar.
 * @param scrollBehavior TopAppBarScrollBehavior for scrolling behavior.
 * @param onMenuHome Callback for home menu item click.
 * @param onMenuProfile Callback for profile menu item click.
 * @param onBackPressed Callback for back button press.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReImaginationTopAppBar(
    focusRequester: FocusRequester,
    toolbarTitle: String,
    navigationIcon: NavigationIcon,
    navigationAction: NavigationAction,
    scrollBehavior: TopAppBarScrollBehavior,
    onMenuHome: () -> Unit,
    onMenuProfile: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // The bar centers the title slot itself, so the Start alignment on the title text only applies
    // inside the text's own bounds.
    CenterAlignedTopAppBar(
        title = {
            Text(
                modifier = Modifier.focusRequester(focusRequester)
                    .focusable()
                    .semantics {
                        // Marking the title as a heading lets screen reader users jump to it when
                        // moving between headings, and focusable() lets the FocusRequester move
                        // focus onto it.
                        heading()
                        contentDescription = toolbarTitle
                    },
                text = toolbarTitle,
                fontSize = 14.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                color = deepBlue,
                fontFamily = galanoGrotesqueFont
            )
        },
        navigationIcon = {
            when(navigationIcon) {
                // Home shows a single icon button whose tap calls onMenuHome.
                NavigationIcon.Home -> {
                    // Screen readers announce the icon's content description below.
                    IconButton(
                        onClick = onMenuHome
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.home),
                            contentDescription = stringResource(R.string.home_text_accessibility),
                        )
                    }
                }
                // Back shows a row holding an icon button and a visible label, so the whole area
                // acts as one back control.
                NavigationIcon.Back -> {
                    // The row's clickable makes a tap on the label call onBackPressed too; the
                    // inner IconButton handles taps on the icon itself, so either tap reaches the
                    // same callback.
                    Row(
                        modifier = Modifier.clickable { onBackPressed() },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        IconButton(
                            onClick = onBackPressed
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.back),
                                contentDescription = stringResource(R.string.back_text_accessibility),
                            )
                        }
                        // The string is read here because stringResource is composable and cannot
                        // be called inside the non-composable semantics lambda below.
                        val backTextAccessibility = stringResource(R.string.back_text_accessibility)
                        Text(
                            modifier = Modifier.clearAndSetSemantics {
                                // clearAndSetSemantics drops the label's own text from the
                                // accessibility tree, so screen readers hear the accessibility
                                // string instead of the visible back_text.
                                contentDescription = backTextAccessibility
                            },
                            text = stringResource(R.string.back_text),
                            fontSize = 14.sp,
                            fontStyle = FontStyle.Normal,
                            fontWeight = FontWeight.Bold,
                            color = deepBlue,
                            fontFamily = galanoGrotesqueFont
                        )
                    }

                }
                // None leaves the navigation slot empty, so nothing is drawn to the left of the
                // title.
                NavigationIcon.None -> {}
            }
        },
        actions = {
            when (navigationAction) {
                // Profile is the only action the bar can show, and its tap calls onMenuProfile.
                NavigationAction.Profile -> {
                    IconButton(
                        onClick = onMenuProfile,
                    ) {
                        // The tint replaces the icon's default content color, and the 36.dp size
                        // sets how large the icon is drawn inside its button.
                        Icon(
                            painter = painterResource(id = R.drawable.blue_profile_circle),
                            contentDescription = stringResource(R.string.profile_text_accessibility),
                            tint = dullBlue,
                            modifier = Modifier.size(36.dp),
                        )
                    }
                }
                // None leaves the actions slot empty, so no profile icon appears on the right.
                NavigationAction.None -> {}
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = onPrimaryLight,
        ),
        scrollBehavior = scrollBehavior
    )
}
