/*
 * Draws a center-aligned Material 3 top app bar with a focusable heading title, a navigation slot
 * that shows a menu button, a back row or nothing, and an optional rewards pill among the actions.
 * The caller supplies the focus requester, the scroll behavior and the click callbacks, and the
 * bar only forwards taps to them. The pill appears only when navDataItem has non-empty content.
 * Tapping it passes the item's action to SduiActionManager together with the current context.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selnonia.sdui.models.NavDataItem
import com.selnonia.sdui.navigation.SduiActionManager
import com.pelvatix.theme.deepBlue
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.onPrimaryLight
import com.pelvatix.theme.twRebrandTealBlue
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * The title is made focusable and attached to focusRequester so the caller can move keyboard or
 * screen-reader focus onto it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NSAReImaginationTopBar(
    focusRequester: FocusRequester,
    toolbarTitle: String,
    navigationIcon: NavigationIcon,
    navigationAction: NavigationAction,
    scrollBehavior: TopAppBarScrollBehavior,
    onMenuHome: () -> Unit,
    onMenuProfile: () -> Unit,
    onBackPressed: () -> Unit,
    navDataItem: NavDataItem? = null
) {
    // The context is read here, during composition, because LocalContext cannot be read inside the
    // pill's click lambda, which runs outside composition.
    val context = LocalContext.current
    // The container uses onPrimaryLight, while the title and back text are drawn in deepBlue.
    val topBarColor = TopAppBarDefaults.centerAlignedTopAppBarColors(
        containerColor = onPrimaryLight
    )
    CenterAlignedTopAppBar(
        title = {
            Text(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .focusable()
                    .semantics {
                        // Screen readers announce the title text and treat the node as a heading,
                        // so users can jump to it with heading navigation.
                        contentDescription = toolbarTitle
                        heading()
                    },
                text = toolbarTitle,
                color = deepBlue,
                fontSize = 14.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Bold,
                fontFamily = galanoGrotesqueFont,
                textAlign = TextAlign.Start,
            )
        },
        navigationIcon = {
            when (navigationIcon) {
                NavigationIcon.Home -> {
                    // a11yText labels both the button and its icon. clearAndSetSemantics on the
                    // button drops the icon's own semantics, so the label is announced once.
                    val a11yText = stringResource(R.string.total_wireless_logo)
                    IconButton(
                        onClick = onMenuHome,
                        modifier = Modifier.clearAndSetSemantics {
                            contentDescription = a11yText
                        }
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_hamburger),
                            contentDescription = a11yText,
                            tint = Color.Unspecified,
                        )
                    }
                }

                NavigationIcon.Back -> {
                    // The whole row and the IconButton both call onBackPressed, so tapping the
                    // arrow or the text both navigate back. The IconButton handles its own taps,
                    // so a tap on the arrow fires the callback only once.
                    Row(modifier = Modifier.clickable { onBackPressed() },
                        verticalAlignment = Alignment.CenterVertically) {

                        IconButton(
                            onClick = {
                                onBackPressed()
                            },
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_chevron_left_black),
                                contentDescription = stringResource(R.string.back_text_accessibility),
                                tint = Color.Unspecified
                            )
                        }
                        // The visible label comes from back_text, while screen readers hear
                        // backTextStr instead.
                        val backTextStr = stringResource(R.string.back_text_accessibility)
                        Text(
                            modifier = Modifier.clearAndSetSemantics {
                                contentDescription = backTextStr
                            },
                            text = stringResource(R.string.back_text),
                            color = deepBlue,
                            fontSize = 14.sp,
                            fontStyle = FontStyle.Normal,
                            fontWeight = FontWeight.Bold,
                            fontFamily = galanoGrotesqueFont,
                        )
                    }
                }

                // None leaves the navigation slot empty and no back affordance is drawn.
                NavigationIcon.None -> {

                }
            }
        },
        actions = {
            val rewardsPoints = navDataItem?.content
            if (!rewardsPoints.isNullOrEmpty()) {
                // Keying remember on context and navDataItem keeps the same onClick instance
                // across recompositions until either of them changes. The safe call on action is
                // still needed because the lambda captures the nullable parameter.
                val pillOnClick = remember(context, navDataItem) {
                    {
                        SduiActionManager.handleAction(context, navDataItem?.action)
                    }
                }
                RewardsPointsPill(
                    text = rewardsPoints,
                    onClick = pillOnClick,
                )
            }
        },
        colors = topBarColor,
        scrollBehavior = scrollBehavior
    )
}

/**
 * This is a rounded teal chip that shows the points text followed by an arrow. It is exposed to
 * accessibility as a single button.
 */
@Composable
private fun RewardsPointsPill(
    text: String,
    onClick: () -> Unit,
) {
    val rewardsStr = stringResource(R.string.rewards)
    // The replacement is case-sensitive and changes every match. For example, text "1,250 pts"
    // with a rewards string of "Rewards" is announced as "Rewards, 1,250 points".
    val pillDescription = "$rewardsStr, ${text.replace("pts", "points")}"
    // Modifier order matters here. The outer end padding is a margin outside the chip. Clip comes
    // before background and clickable so both the fill and the ripple are rounded. The inner
    // padding follows clickable, so the padded area also accepts taps.
    Row(
        modifier = Modifier
            .padding(end = 12.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(twRebrandTealBlue)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .clearAndSetSemantics {
                contentDescription = pillDescription
                role = Role.Button
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = deepBlue,
            fontSize = 12.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            fontFamily = galanoGrotesqueFont,
        )
        // The arrow is a separate Text. The parent's clearAndSetSemantics hides it from screen
        // readers, so it is never read aloud.
        Text(
            text = " →",
            color = deepBlue,
            fontSize = 12.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            fontFamily = galanoGrotesqueFont,
        )
    }
}
