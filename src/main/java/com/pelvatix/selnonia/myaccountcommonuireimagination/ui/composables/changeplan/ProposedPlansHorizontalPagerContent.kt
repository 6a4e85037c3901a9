/*
 * Shows the proposed plans as a swipeable carousel of plan cards, with a row of tappable page dots
 * below it. The pager collects the tallest height that any card reports and grows a shared list
 * height from it, then passes both values back into every card. The current page also decides page
 * width and side padding. The indicator reads the same PagerState to mark the current dot, and it
 * scrolls the pager when a dot is tapped.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.changeplan

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selnonia.generic.myaccountlibrary.plans.model.Plan
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import kotlinx.coroutines.launch

@Composable
fun ProposedPlansHorizontalPagerContent(
    proposedPlanList: List<Plan>,
    onSpecInfoIconClick: (String) -> Unit,
    onSelectButtonClick: (Plan) -> Unit,
    onCloseTooltipCTA: (Boolean) -> Unit,
    onBroadbandFactsButtonClick: (Plan) -> Unit,
) {
    // Starting height shared by every card; it only changes through the height callback below, and
    // only upward.
    var heightListCard by remember { mutableStateOf(950.dp) }

    // The page count is a lambda, so the pager reads the list size again whenever it needs the
    // count.
    val pagerState = rememberPagerState(pageCount = { proposedPlanList.size })

    var contentPaddingStart: Dp = dimensionResource(R.dimen.space_16dp)
    var contentPaddingEnd: Dp = dimensionResource(R.dimen.space_16dp)
    var pageSpaceSize: PageSize = PageSize.Fixed(dimensionResource(R.dimen.space_343dp))
    val numberOfCards = proposedPlanList.size
    // Tallest card height reported so far; it starts at zero so the first report always replaces
    // it.
    var firstCardHeight by remember { mutableStateOf(0.dp) }
    val dpValue = LocalConfiguration.current.screenWidthDp

    // With three or more plans, a middle page fills the width, with 32 dp side padding and 16 dp
    // spacing. The first and last pages are fixed to the screen width minus 50 dp, which is 340 dp
    // on a 390 dp screen. With two or fewer plans, pages stay at the 343 dp resource width with 16
    // dp padding.
    if (numberOfCards > 2) {
        if ((pagerState.currentPage != 0) && (pagerState.currentPage != (numberOfCards - 1))) {
            pageSpaceSize = PageSize.Fill
            contentPaddingStart = dimensionResource(R.dimen.space_16dp)
            contentPaddingEnd = dimensionResource(R.dimen.space_16dp).times(2)
        } else {
            pageSpaceSize = PageSize.Fixed((dpValue - 50).dp)
            contentPaddingStart = dimensionResource(R.dimen.space_16dp)
            contentPaddingEnd = dimensionResource(R.dimen.space_16dp)
        }
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.space_16dp))
                .semantics(mergeDescendants = true) {
                    // Reports a collection of zero rows and zero columns on the merged pager node.
                    collectionInfo = CollectionInfo(0, 0)
                },
            contentPadding = PaddingValues(horizontal = contentPaddingEnd),
            pageSize = pageSpaceSize,
            pageSpacing = contentPaddingStart,
            verticalAlignment = Alignment.CenterVertically,
            flingBehavior =
            PagerDefaults.flingBehavior(state = pagerState, pagerSnapDistance = PagerSnapDistance.atMost(1))
        ) { page ->
            ProposedPlanContent(
                proposedPlanList[page],
                onSpecInfoIconClick,
                onSelectButtonClick,
                onCloseTooltipCTA,
                onBroadbandFactsButtonClick,
                firstCardHeight,
                onCardHeightCalculated = { height ->
                    if (height > firstCardHeight) {
                        firstCardHeight = height
                        if (firstCardHeight > 525.dp) {
                            if (firstCardHeight + 425.dp > 950.dp) {
                                heightListCard = firstCardHeight + 425.dp
                            }
                        }
                    }
                },
                (pagerState.currentPage == page),
                heightListCard
            )
        }

        // Shares the pager's state, so the dots follow swipes and can drive scrolling.
        PageIndicatorComponent(proposedPlanList.size, pagerState, proposedPlanList)
    }


}

@Composable
fun PageIndicatorComponent(
    pageCount: Int,
    pagerState: PagerState,
    proposedPlan: List<Plan>
) {
    val coroutineScope = rememberCoroutineScope()
    var selectedIndex by remember { mutableIntStateOf(-1) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                top = dimensionResource(id = R.dimen.space_24dp),
                bottom = dimensionResource(id = R.dimen.space_24dp)
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // One dot per page; the plan list is indexed by iteration, so pageCount must not exceed
        // the list size.
        repeat(pageCount) { iteration ->
            val isSelected = iteration == pagerState.currentPage
            val titleText = proposedPlan[iteration].name
            val statusText = if (isSelected) {
                stringResource(id = R.string.selected_slide)
            } else ""
            // The label joins name, status, position, "of" and the total with spaces. The second
            // of three dots, when selected, reads as the plan name, the selected-slide text, "2 of
            // 3".
            val contentDescription =
                "%s %s %s %s %s".format(titleText, statusText, iteration + 1, "of", pageCount)
            // The image has no description of its own; clearAndSetSemantics below gives each dot
            // only the built label.
            Image(
                painter = painterResource(
                    id = if (isSelected) R.drawable.ic_pagination_icon_change_plan else R.drawable.ic_page_unselected_black
                ),
                contentDescription = null,
                modifier = Modifier
                    .clickable
                    {

                        // animateScrollToPage suspends, so the tap starts it in the composable's
                        // coroutine scope.
                        coroutineScope.launch {
                            selectedIndex = iteration
                            pagerState.animateScrollToPage(iteration)
                        }
                    }
                    .clearAndSetSemantics {
                        this.contentDescription = contentDescription
                    },
            )
        }
    }

}
