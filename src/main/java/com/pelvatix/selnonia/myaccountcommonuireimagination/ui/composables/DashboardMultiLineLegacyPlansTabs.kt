/*
 * Draws a full-width, bordered row of two plan tabs in which only the first tab ever stays
 * selected. The selected index lives in local Compose state, and each Tab's click handler writes
 * to it. A click on the second tab sets the index back to 0 and passes a route string to the
 * caller's onNavigateTo callback. A small private composable draws the red indicator bar under the
 * current tab, and a preview renders the row with a no-op callback.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.appBackground
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.onPrimaryLight
import com.pelvatix.theme.red
import com.pelvatix.theme.twRebrandLightGrey
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

@Composable
fun DashboardMultiLineLegacyPlansTabs(onNavigateTo : (String) -> Unit) {
    // remember keeps the index across recompositions only, so it starts at 0 whenever the
    // composable enters the composition again.
    var tabIndex by remember { mutableIntStateOf(0) }

    // The list order fixes the indices: position 0 is the default tab and position 1 is the tab
    // that triggers navigation.
    val tabs = listOf(stringResource(R.string.tab_monthly_plan), stringResource(R.string.tab_thirty_days_plan))
    TabRow(
        selectedTabIndex = tabIndex,
        modifier = Modifier
            .fillMaxWidth()
            .border(BorderStroke(1.dp, twRebrandLightGrey)),
        containerColor = onPrimaryLight,
        indicator = { tabPositions: List<TabPosition> ->
            TabIndicator(
                modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[tabIndex]) },
                color = red,
            )
        },

        ) {
        tabs.forEachIndexed { index, title ->
            val isSelected = tabIndex == index
            // The title colour is set directly on the Text, so the two content colours below,
            // which are equal, do not change how the label looks.
            Tab(
                selected = isSelected,
                onClick = {
                    tabIndex = index

                    // The second tab is not shown in place; it resets the selection and opens the legacy redirect flow
                    if (tabIndex == 1) {
                       // Both writes happen in one click, so the next recomposition sees only 0
                       // and the indicator never moves to the second tab.
                       tabIndex = 0
                        onNavigateTo("legacyRedirectModalFlow")
                    }
                },
                modifier = Modifier.semantics(mergeDescendants = true) {},
                text = {
                    Text(
                        text = title,
                        color = if (isSelected) Color.Red else appBackground,
                        fontSize = 16.sp,
                        fontStyle = FontStyle.Normal,
                        fontWeight = FontWeight.Bold,
                        fontFamily = galanoGrotesqueFont,
                        lineHeight = 18.sp
                    )
                },
                selectedContentColor = onPrimaryLight,
                unselectedContentColor = onPrimaryLight
            )
        }
    }
}

@Composable
private fun TabIndicator(modifier: Modifier = Modifier, height: Dp = 3.dp, color: Color) {
    // Width comes from tabIndicatorOffset in the caller's modifier, and the height defaults to 3
    // dp.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(color)
    )
}

@Preview(showBackground = true)
@Composable
private fun DashboardWelcomePreview() {
    // With this no-op callback, a click on the second tab in the preview only resets the
    // selection.
    DashboardMultiLineLegacyPlansTabs(onNavigateTo = {})
}
