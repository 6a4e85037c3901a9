/*
 * Draws the dashboard's bottom tab bar from the fixed NSABottomNavItems list. It highlights the
 * tab whose route equals currentRoute and reports each tap through onItemClicked with that item's
 * route. NSABottomNavigationBar only places the private BottomNavigationBarComponent in a centred
 * FlowRow and forwards its arguments. The component loops over the items, builds each tab's spoken
 * label and puts a capped notification badge on the "more" tab. No selection state is kept here,
 * so the highlight moves only when the caller passes a new currentRoute.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.BadgedBox
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.selectedBottomBarNavItem
import com.pelvatix.theme.unSelectedBottomBarNavItem
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.NSABottomNavItems

/**
 * NSA Bottom Navigation Bar Composable
 * Shows the NSA navigation items, with a badge on the "more" tab when there are notifications.
 */
@Composable
fun NSABottomNavigationBar(
    currentRoute: String,
    onItemClicked: (String) -> Unit,
    notificationCount: Int = 0,
    controller: NavHostController? = null
) {
    FlowRow(
        horizontalArrangement = Arrangement.Absolute.Center,
        maxItemsInEachRow = 2,
    ) {
        // navigationBarsPadding keeps the bar clear of the system navigation bar insets.
        BottomNavigationBarComponent(
            currentRoute = currentRoute,
            onItemClicked = onItemClicked,
            modifier = Modifier
                .weight(3.5f, fill = false)
                .navigationBarsPadding(),
            notificationCount = notificationCount
        )
    }
}

@Composable
private fun BottomNavigationBarComponent(
    currentRoute: String,
    onItemClicked: (String) -> Unit,
    modifier: Modifier,
    notificationCount: Int = 0
) {
    val items = NSABottomNavItems.items
    // totalItems feeds both the bar's own description and each tab's "n of total" position text.
    val totalItems = items.size
    BottomNavigation(
        modifier = modifier.semantics {
            contentDescription = "Bottom navigation, ${totalItems} tabs"
        },
        backgroundColor = Color.White,
    ) {
        items.forEachIndexed {index, navItem ->
            val title = stringResource(navItem.title)
            // Looked up on every pass, but only used in the "more" tab's label.
            val messagesLabel = stringResource(R.string.sdui_messages)
            val selected = currentRoute == navItem.route
            // The "more" tab is found by comparing the localized title with R.string.more, so this
            // depends on that resource matching the item's title text. The count is capped for
            // speech: with 3 the label is "title, 3 messagesLabel", while 12 gives "title, +9
            // messagesLabel". A count of zero or below falls back to the bare title.
            val baseIconLabel = if (title == stringResource(R.string.more) && notificationCount > 0) {
                "$title, ${if (notificationCount < 10) "$notificationCount" else "+9"} $messagesLabel"
            } else {
                "$title"
            }

            // The index is zero-based, so the second of four tabs gets ", 2 of 4" appended.
            val itemPosition = "$baseIconLabel, ${index + 1} of $totalItems"

            // Clicking only reports the route. selected stays tied to currentRoute until the
            // caller recomposes with a new value.
            BottomNavigationItem(selected = selected,
                onClick = {
                    onItemClicked(navItem.route)
                },
                icon = {
                    if (title == stringResource(R.string.more) && notificationCount > 0) {
                        // The badge is shown under the same condition as the spoken label, so the
                        // visible and announced counts agree.
                        BadgedBox(
                            badge = {
                                Badge(
                                        modifier = Modifier.offset(
                                            x = dimensionResource(R.dimen.space_2dp),
                                            y = dimensionResource(R.dimen.space_8dp)
                                        ),
                                        containerColor = Color.Red,
                                        contentColor = Color.White
                                    ) {
                                        // The same cap as the label applies: 7 shows "7", and 10
                                        // or more shows "+9".
                                        Text(
                                            text = if (notificationCount < 10) "${notificationCount}" else "+9",
                                            style = TextStyle(
                                                color = Color.White,
                                                fontSize = 10.sp,
                                                fontWeight = FontWeight.Bold,
                                                fontFamily = galanoGrotesqueFont
                                            )
                                        )
                                    }
                            }
                        ) {
                            // Both branches draw the same icon; only the BadgedBox wrapper
                            // differs.
                            BottomNavBarItemIcon(navItem.icon, selected)
                        }
                    } else {
                        BottomNavBarItemIcon(navItem.icon, selected)
                    }
                },
                label = {
                    BottomNavBarItemLabel(title, selected)
                },
                selectedContentColor = selectedBottomBarNavItem,
                unselectedContentColor = unSelectedBottomBarNavItem,
                modifier = Modifier
                    .background(Color.White)
                    .semantics(mergeDescendants = true) { }
                    .clearAndSetSemantics {
                        // clearAndSetSemantics replaces the semantics of the icon, badge and
                        // label, so a screen reader announces the tab once, as a Tab with
                        // itemPosition, instead of reading each child.
                        role = Role.Tab
                        // Selection state is spelled out here because the cleared semantics no
                        // longer carry the item's selected state.
                        stateDescription = if (selected) "Selected" else "Not selected"
                        contentDescription = itemPosition
                        // The click action has to be set again because clearing semantics also
                        // removes the one from BottomNavigationItem. Returning true marks the
                        // accessibility action as handled.
                        onClick {
                            onItemClicked(navItem.route)
                            true
                        }
                    }
            )
        }
    }
}
