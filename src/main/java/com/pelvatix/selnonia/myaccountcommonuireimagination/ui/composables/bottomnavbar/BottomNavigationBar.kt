/*
 * Draws a white bottom navigation bar whose items come from the shared BottomNavItems list and
 * whose selection follows the NavHostController's back stack. BottomNavigationBar wraps the
 * private component in a FlowRow, and the component builds one item per entry from the shared icon
 * and label helpers. Taps navigate first and then pass the item's route to onItemClicked. The item
 * labelled with the "more" string shows a red badge when notificationCount is positive.
 * ProfileButton builds a similar column item that only passes "profileFlow" to the callback.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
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
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.selectedBottomBarNavItem
import com.pelvatix.theme.unSelectedBottomBarNavItem
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.navigateToMyPlans
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.BottomNavItems

@Composable
fun BottomNavigationBar(
    navController: NavHostController,
    onItemClicked: (String) -> Unit,
    notificationCount: Int = 0
) {
    // The FlowRow allows at most two items per row, and its one child is weighted so it takes up
    // the row's width.
    FlowRow(
        modifier = Modifier.navigationBarsPadding(),
        horizontalArrangement = Arrangement.Absolute.Center,
        maxItemsInEachRow = 2,
    ) {
        BottomNavigationBarComponent(
            navController = navController,
            onItemClicked = onItemClicked,
            modifier = Modifier
                .weight(3.5f)
                .navigationBarsPadding(),
            notificationCount = notificationCount
        )
    }
}

@Composable
private fun BottomNavigationBarComponent(
    navController: NavHostController,
    onItemClicked: (String) -> Unit,
    modifier: Modifier,
    notificationCount: Int = 0
) {
    BottomNavigation(
        modifier = modifier
            .navigationBarsPadding(),
        backgroundColor = Color.White
    ) {

        // Reading the back stack entry as Compose state makes the bar recompose whenever
        // navigation changes the current destination, so the selection is recomputed.
        val navBackStackEntry by navController.currentBackStackEntryAsState()
        val currentDestination = navBackStackEntry?.destination
        val currentRoute = navBackStackEntry?.destination?.route

        // Icon and label highlighting uses the destination hierarchy, so it turns on when the
        // current destination or any parent graph has the item's route. The item's own selected
        // flag compares only the exact current route.
        BottomNavItems.bottomNavItems.forEach { navItem ->
            val selected = currentDestination?.hierarchy?.any { it.route == navItem.route } == true
            // The resolved label is used for the visible text, as the accessibility description
            // and for the "more" badge check.
            val label = stringResource(navItem.title)
            val icon = navItem.icon
            BottomNavigationItem(
                selected = currentRoute == navItem.route,
                onClick = {
                    if (navItem.route == "my_plans?id={id}") {
                        // This route string contains an {id} placeholder, so it goes through
                        // navigateToMyPlans rather than being passed to navigate as the raw
                        // pattern.
                        navController.navigateToMyPlans()
                    } else {
                        navController.navigate(navItem.route)
                    }
                    onItemClicked(navItem.route)
                },
                icon = {
                    if (label == stringResource(R.string.more) && notificationCount > 0) {
                        // The badge depends on the label text matching the resolved "more" string,
                        // so both strings must resolve to the same text in every locale.
                        BadgedBox(badge = {
                            Badge(
                                modifier = Modifier.offset(
                                    x = dimensionResource(R.dimen.space_2dp), y = dimensionResource(R.dimen.space_8dp)
                                ),
                                containerColor = Color.Red,
                                contentColor = Color.White
                            ) {
                                // Counts 1 to 9 are shown as the number itself, and anything from
                                // 10 upward shows "+9", so 12 displays as "+9".
                                if (notificationCount < 10) {
                                    Text(notificationCount.toString())
                                } else {
                                    Text(text = "+9")
                                }
                            }
                        }) {
                            BottomNavBarItemIcon(icon, selected)
                        }
                    } else {
                        BottomNavBarItemIcon(icon, selected)
                    }
                },
                label = {
                    BottomNavBarItemLabel(label, selected)
                },
                modifier = Modifier.background(Color.White).semantics(mergeDescendants = true) {}
                    .clearAndSetSemantics {
                        // clearAndSetSemantics replaces the children's merged semantics, so an
                        // accessibility service sees a single button named by the label.
                        role = Role.Button
                        contentDescription = label
                        onClick {
                            // The accessibility click action calls navigate with the item route
                            // directly. It skips both the my-plans branch and onItemClicked.
                            navController.navigate(navItem.route)
                            true
                        }
                    },
                selectedContentColor = selectedBottomBarNavItem,
                unselectedContentColor = unSelectedBottomBarNavItem,
            )
        }
    }
}

/**
 * Shows the profile icon above its label as one column. A tap and the accessibility action both
 * only call onItemClicked with "profileFlow", and it is always drawn with the unselected tint.
 */
@Composable
private fun ProfileButton(
    modifier: Modifier,
    onItemClicked: (String) -> Unit
) {
    val contentDescription = stringResource(R.string.profile)

    Column(
        modifier
            .background(Color.White)
            .clickable(onClick = { onItemClicked("profileFlow") })
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                role = Role.Button
                this.contentDescription = contentDescription
                onClick {
                    onItemClicked("profileFlow")
                    true
                }
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BottomNavBarItemIcon(R.drawable.ic_profile, false)
        BottomNavBarItemLabel(stringResource(R.string.profile), false)
    }
}

/**
 * Draws the vector resource at 24 by 24 dp and tints it with the selected or unselected theme
 * colour. Its content description is null because each calling item provides its own semantics
 * label.
 */
@Composable
internal fun BottomNavBarItemIcon(
    @DrawableRes icon: Int,
    selected: Boolean
) {
    Image(
        modifier = Modifier
            .padding(0.5.dp)
            .width(24.dp)
            .height(24.dp),
        imageVector = ImageVector.vectorResource(id = icon),
        contentDescription = null,
        colorFilter = if (selected) {
            ColorFilter.tint(color = selectedBottomBarNavItem)
        } else {
            ColorFilter.tint(color = unSelectedBottomBarNavItem)
        }
    )
}

/**
 * Draws the item text at 11 sp with a 16 sp line height in the theme font. It uses bold weight and
 * the selected colour when selected, and medium weight otherwise.
 */
@Composable
internal fun BottomNavBarItemLabel(
    text: String,
    selected: Boolean
) {
    Text(
        text = text,
        color = if (selected) selectedBottomBarNavItem else unSelectedBottomBarNavItem,
        fontSize = 11.sp,
        fontStyle = FontStyle.Normal,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
        fontFamily = galanoGrotesqueFont,
        lineHeight = 16.sp
    )
}
