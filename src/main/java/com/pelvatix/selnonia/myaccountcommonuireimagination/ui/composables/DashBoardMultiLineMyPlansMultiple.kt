/*
 * Shows a horizontally swipeable row of plan cards, one per MyPlan, with a row of pagination dots
 * underneath that report the selected page and scroll the pager when tapped.
 * DashboardMultiLineMyPlansMultiple owns the pager state, scrolls once to the requested start
 * page, reports each new current page through onPageSelectedEvent, and changes page size and
 * padding depending on whether the current page is at either end. Each page is drawn by
 * DashBoardMultiLineMultipleMyPlansSingleComponent, which fixes the card width and forwards
 * everything to DashboardMultilineMyPlansContent. All pages share one height state: every card
 * receives pageHeight, and any card can overwrite it through onHeightChanged.
 * getPaginationDotAccessibility picks each dot's spoken label from the plan, and the preview
 * functions render a single card for several card types and data-usage states.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.CardType
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.UBICallStatus
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.DataUsage
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.DeviceInfo
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.DiscountPriceByDeviceModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.MyPlan
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import kotlinx.coroutines.launch

/**
 * Pages are indexed straight into multipleMyPlans, so page numbers passed to onNavigateTo and
 * onPageSelectedEvent are list indexes. An empty list gives a pager with no pages and no dots.
 */
@ExperimentalFoundationApi
@Composable
fun DashboardMultiLineMyPlansMultiple(
    onPageSelectedEvent: (pageNumber: Int) -> Unit = {},
    onNavigateTo: (String, pageNumber: Int) -> Unit, onRetry: (DeviceInfo) -> Unit,
    multipleMyPlans: List<MyPlan>, modifier: Modifier = Modifier, screenSize: Boolean, position: Int = 0, pagePosition: String = "", plnIdentifier: String = "",
    discountPrices: List<DiscountPriceByDeviceModel> = emptyList<DiscountPriceByDeviceModel>().toMutableList(), model: DashboardViewModel = hiltViewModel()
) {

    // The page count is read through a lambda, so the pager follows the list's current size when
    // this recomposes.
    val pagerState = rememberPagerState(initialPage=0, pageCount = { multipleMyPlans.size })
    // This fixed 316dp width applies whenever there are one or two plans. It is only reassigned in
    // the size check below, which runs when there are more than two.
    var pageSize: PageSize = PageSize.Fixed(dimensionResource(id = R.dimen.space_316dp))

    // Starts at -1 until the page collector first runs. The dots below read pagerState.currentPage
    // directly rather than this value.
    var selectedPaginationDot by remember{mutableIntStateOf(-1) }
    var pageSpacingSize = dimensionResource(id = R.dimen.space_16dp)
    var contentPaddingSize = dimensionResource(id = R.dimen.space_16dp)
    // Index of the last page, not a count. For example, 4 plans give 3, and an empty list gives
    // -1.
    var pageCount = multipleMyPlans.size - 1

    val coroutineScope = rememberCoroutineScope()

    // page height for pagination
    var pageHeight by remember { mutableStateOf(0.dp) }

    // Keyed on a constant, so it runs only when the composable first enters composition. A later
    // change to position does not scroll again.
    LaunchedEffect(true) {
        coroutineScope.launch {
            pagerState.scrollToPage(position)
        }
    }

    // snapshotFlow emits the page it reads first and then again each time currentPage changes.
    // That change can come from a swipe, the initial scrollToPage or a dot tap, and each emission
    // updates the dot state and calls onPageSelectedEvent.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            selectedPaginationDot = page
            onPageSelectedEvent(page)
        }
    }


    // With more than two plans, inner pages fill the viewport minus 48dp of padding on each side
    // (16dp × 3), and the first and last pages go back to a fixed 316dp with 16dp padding. For
    // example, with 4 plans, pages 1 and 2 use Fill while pages 0 and 3 use the fixed width. The
    // layout changes as currentPage changes during a swipe.
    if(multipleMyPlans.size > 2){
        if(pagerState.currentPage != 0 && pagerState.currentPage != pageCount ){
            pageSize = PageSize.Fill
            // The spacing is 16dp in both branches; only the page size and padding differ.
            pageSpacingSize = dimensionResource(id = R.dimen.space_16dp)
            contentPaddingSize = dimensionResource(id = R.dimen.space_16dp) * 3
        } else {
            pageSize = PageSize.Fixed(dimensionResource(id = R.dimen.space_316dp))
            pageSpacingSize = dimensionResource(id = R.dimen.space_16dp)
            contentPaddingSize = dimensionResource(id = R.dimen.space_16dp)
        }
    }

    // Stacks the pager above the dot row, with 15dp of padding below both.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(id = R.dimen.space_15dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Each page's contents are merged into one accessibility node, and the pager reports a 0×0
        // collection. A fling moves at most one page from where it started. Each page builds its
        // navigation callback with its own index, so onNavigateTo learns which card a route came
        // from. hasLimitedData is passed as the negation of the plan's isUnlimitedPlan.
        HorizontalPager(
                 state = pagerState,
                 modifier = Modifier.semantics(mergeDescendants = true) {
                     collectionInfo = CollectionInfo(
                         rowCount = 0,
                         columnCount = 0
                     )
                 },
                 contentPadding = PaddingValues(horizontal = contentPaddingSize),
                 pageSize = pageSize,
                 pageSpacing = pageSpacingSize,
                 verticalAlignment = Alignment.CenterVertically,
                 flingBehavior = PagerDefaults.flingBehavior(state = pagerState,
                         pagerSnapDistance = PagerSnapDistance.atMost(1),)
                 )
             { page ->

            DashBoardMultiLineMultipleMyPlansSingleComponent(
                onNavigate = { route -> onNavigateTo(route, page) },
                plan = multipleMyPlans[page],
                screenSize = screenSize,
                onRetry = onRetry,
                hasLimitedData = !multipleMyPlans[page].dataUsage.isUnlimitedPlan,
                cardHeight = pageHeight,
                onHeightChanged = { pageHeight = it },
                pagePosition = pagePosition,
                plnIdentifier = plnIdentifier,
                model = model
            )


        }

        // Draws one dot per plan, centred, with 16dp of padding above and below.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(
                    top = dimensionResource(id = R.dimen.space_16dp),
                    bottom = dimensionResource(id = R.dimen.space_16dp)
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {

            var isSelected: Boolean

            for (i in 0 until multipleMyPlans.size) {

                // Follows the pager's currentPage, so the highlighted dot changes as soon as the
                // pager settles on or drags past a new page.
                isSelected = i == pagerState.currentPage

                // The return type allows null, but each branch of getPaginationDotAccessibility
                // builds a string.
                val accessibilityText = getPaginationDotAccessibility(
                    multipleMyPlans,
                    i,
                    screenSize
                )

                // toString drops any span styling from the annotated label, leaving plain text.
                val mark = accessibilityText?.toString()
                // Every "0" character in the label is replaced with the R.string.zero text, one
                // occurrence at a time. For example, a label with two zeros gets two replacements.
                val updatedString = mark?.replace("0", stringResource(R.string.zero))
                // The selected dot uses R.string.selected_slide and the others use R.string.slide,
                // so a screen reader can tell the current page apart.
                val selectedText = if(isSelected){ stringResource(R.string.selected_slide)} else { stringResource(R.string.slide)}
                // Builds the spoken label as label, state, 1-based position, the literal word
                // "of", and the total. For example, the second of three plans, when selected,
                // reads as the label, the selected_slide text, then "2 of 3".
                val text = String.format("%s %s %s %s %s", updatedString, selectedText, i + 1, "of", multipleMyPlans.size)

                // The image has no description of its own; clearAndSetSemantics below replaces the
                // dot's semantics with only the built text.
                Image(
                    painter = painterResource(id = if(isSelected) R.drawable.ic_selected_pagination_icon else R.drawable.ic_pager_unselected),
                    contentDescription = null,
                    modifier = Modifier
                        .clickable(
                            onClick = {
                                coroutineScope.launch {
                                    // The tap records the dot, then animates to its page. The page
                                    // collector then reports the new page through
                                    // onPageSelectedEvent once currentPage changes.
                                    selectedPaginationDot = i
                                    pagerState.animateScrollToPage(i)
                                }

                            }
                        )
                        .semantics {}
                        .clearAndSetSemantics { contentDescription = text },
                )
            }
        }

    }


}


/**Accessibility annotation */

@Composable
fun getPaginationDotAccessibility(
    myPlan: List<MyPlan>,
    i:Int,screenSize: Boolean
): CharSequence? {


    // Every card type returns the same field choice: myPlanNameAccessibility when screenSize is
    // true, otherwise accessibilityPaginationDotMyPlansScreen. Only Active wraps the text in a
    // Medium-weight galanoGrotesqueFont span, and the caller drops that span when it calls
    // toString.
    return when (myPlan[i].cardType) {

        // Inactive and past-due cards use the plain label with no styling.
        CardType.Inactive, CardType.PastDue -> {

            buildAnnotatedString {

                if(screenSize)
                    append(myPlan[i].myPlanNameAccessibility)
                else
                    append(myPlan[i].accessibilityPaginationDotMyPlansScreen)

            }
        }

        // Pending cards use the same plain label as the Inactive case.
        CardType.Pending -> {

            buildAnnotatedString {

                if(screenSize)
                    append(myPlan[i].myPlanNameAccessibility)
                else
                    append(myPlan[i].accessibilityPaginationDotMyPlansScreen)

            }
        }

        // Active cards build the same styled span whether or not the plan is unlimited.
        CardType.Active -> {

            buildAnnotatedString {

                // Limited-data plans go through this branch. The unlimited branch below appends
                // the same text with the same style.
                if(!myPlan[i].dataUsage.isUnlimitedPlan) {
                    withStyle(
                        style = SpanStyle(
                            fontFamily = galanoGrotesqueFont,
                            fontWeight = FontWeight.Medium
                        )
                    ) {

                        if (screenSize)
                            append(myPlan[i].myPlanNameAccessibility)
                        else
                            append(myPlan[i].accessibilityPaginationDotMyPlansScreen)

                    }
                }
                else {
                    withStyle(
                        style = SpanStyle(
                            fontFamily = galanoGrotesqueFont,
                            fontWeight = FontWeight.Medium
                        )
                    ) {

                        if (screenSize)
                            append(myPlan[i].myPlanNameAccessibility)
                        else
                            append(myPlan[i].accessibilityPaginationDotMyPlansScreen)

                    }

                }


            }

        }

        // These card types share the plain, unstyled label.
        CardType.New,CardType.Used,CardType.Refurbish, CardType.Stolen, CardType.RiskAssessment-> {

            buildAnnotatedString {

                if(screenSize)
                    append(myPlan[i].myPlanNameAccessibility)
                else
                    append(myPlan[i].accessibilityPaginationDotMyPlansScreen)

            }
        }

    }
}



/**
 * Renders one pager page: it fixes the card width and passes every argument through to
 * DashboardMultilineMyPlansContent. The route callback is wrapped so that only the route string is
 * forwarded.
 */
@ExperimentalFoundationApi
@Composable
internal fun DashBoardMultiLineMultipleMyPlansSingleComponent(
    onNavigate: (String) -> Unit = {},
    plan: MyPlan,
    screenSize: Boolean = true,
    onRetry: (DeviceInfo) -> Unit = {},
    hasLimitedData: Boolean,
    cardHeight: Dp,
    onHeightChanged: (Dp) -> Unit,
    pagePosition: String = "",
    plnIdentifier: String = "",
    isTransactionPending:Boolean = false,
    model: DashboardViewModel = hiltViewModel()
){

    // The card is 303dp wide. That is narrower than the pager's fixed 316dp page width, so the
    // card leaves space inside its page when the fixed size applies.
    val modifier = Modifier.width(width = dimensionResource(id = R.dimen.space_303dp))

    // The arguments are positional, so their order must match DashboardMultilineMyPlansContent's
    // parameter list exactly.
    DashboardMultilineMyPlansContent(
        plan, { route -> onNavigate(route) }, onRetry,
        screenSize,
        modifier,
        hasLimitedData,
        cardHeight,
        onHeightChanged,
        pagePosition,
        plnIdentifier,
        isTransactionPending,
        model
    )

}

/**
 * Previews an Active card for a limited plan whose usage call succeeded, with the progress bar at
 * 0.3.
 */
@OptIn(ExperimentalFoundationApi::class)
@Preview(showBackground = true)
@Composable
fun DashboardMultiLineMultipleMyPlanSingleComponentActiveLimitedPreview() {

    // The first positional argument is the usage call status; here it is SUCCESS.
    val dataUsage = DataUsage(UBICallStatus.SUCCESS, isUnlimitedPlan = false,
        usedData = "6.4", totalData = "15 GB",
        progressBarValue = 0.3f)

    val myPlan = MyPlan(
        myPlanNameAccessibility = "XXX-XXX-XXXX",
        nickName = "Android", myPlanName = "15 GB Plan",
        cardType = CardType.Active,
        dataUsage = dataUsage,

    )
    // hasLimitedData is passed separately from the plan, so this preview renders with false even
    // though the plan's data usage is limited.
    DashBoardMultiLineMultipleMyPlansSingleComponent(
        { it -> }, plan = myPlan, hasLimitedData = false,
        cardHeight = 312.dp, onHeightChanged = {}
    )

}
/**
 * Same as the limited preview above, but the usage call status is FAILURE.
 */
@OptIn(ExperimentalFoundationApi::class)
@Preview(showBackground = true)
@Composable
fun DashboardMultiLineMultipleMyPlanSingleComponentActiveLimitedFailedPreview() {

    val dataUsage = DataUsage(
        UBICallStatus.FAILURE, isUnlimitedPlan = false,
        usedData = "6.4", totalData = "15 GB",
        progressBarValue = 0.3f
    )

    // The plan fields match the success preview, so any difference comes only from the FAILURE
    // status.
    val myPlan = MyPlan(
        myPlanNameAccessibility = "XXX-XXX-XXXX",
        nickName = "Android", myPlanName = "15 GB Plan",
        cardType = CardType.Active,
        dataUsage = dataUsage
    )
    DashBoardMultiLineMultipleMyPlansSingleComponent(
        { it -> }, plan = myPlan, hasLimitedData = false,
        cardHeight = 312.dp, onHeightChanged = {}
    )

}
/**
 * Limited Active plan with no nickName set, so that field keeps its default.
 */
@OptIn(ExperimentalFoundationApi::class)
@Preview(showBackground = true)
@Composable
fun DashboardMultiLineMultipleMyPlanSingleComponentActiveLimitedNoNickNamePreview() {

    val dataUsage = DataUsage(
        UBICallStatus.SUCCESS, isUnlimitedPlan = false,
        usedData = "6.4", totalData = "15 GB",
        progressBarValue = 0.2f
    )

    val myPlan = MyPlan(
        myPlanNameAccessibility = "XXX-XXX-XXXX",
        myPlanName = "15 GB Plan",
        cardType = CardType.Active,
        dataUsage = dataUsage
    )
    DashBoardMultiLineMultipleMyPlansSingleComponent(
        { it -> }, plan = myPlan, hasLimitedData = false,
        cardHeight = 312.dp, onHeightChanged = {}
    )

}
/**
 * The no-nickname limited plan combined with a FAILURE usage status.
 */
@OptIn(ExperimentalFoundationApi::class)
@Preview(showBackground = true)
@Composable
fun DashboardMultiLineMultipleMyPlanSingleComponentActiveLimitedNoNickNameFailedPreview() {

    val dataUsage = DataUsage(
        UBICallStatus.FAILURE, isUnlimitedPlan = false,
        usedData = "6.4", totalData = "15 GB",
        progressBarValue = 0.2f
    )

    val myPlan = MyPlan(
        myPlanNameAccessibility = "XXX-XXX-XXXX",
        myPlanName = "15 GB Plan",
        cardType = CardType.Active,
        dataUsage = dataUsage
    )
    DashBoardMultiLineMultipleMyPlansSingleComponent(
        { it -> }, plan = myPlan, hasLimitedData = false,
        cardHeight = 312.dp, onHeightChanged = {}
    )

}

/**
 * Unlimited Active plan; used and total data are left at their defaults.
 */
@OptIn(ExperimentalFoundationApi::class)
@Preview(showBackground = true)
@Composable
fun DashboardMultiLineMyMultiplePlanSingleComponentActiveUnlimitedPreview() {

    val dataUsage = DataUsage(
        UBICallStatus.SUCCESS, isUnlimitedPlan = true
    )

    val myPlan = MyPlan(
        myPlanNameAccessibility = "XXXXXXXXXXXXXXXX",
        nickName = "Android",
        cardType = CardType.Active,
        dataUsage = dataUsage
    )
    DashBoardMultiLineMultipleMyPlansSingleComponent(
        { it -> }, plan = myPlan, hasLimitedData = false,
        cardHeight = 312.dp, onHeightChanged = {}
    )

}
/**
 * Unlimited Active plan whose nickName equals its myPlanNameAccessibility value.
 */
@OptIn(ExperimentalFoundationApi::class)
@Preview(showBackground = true)
@Composable
fun DashboardMultiLineMyMultiplePlanSingleComponentActiveUnlimitedNickNameSameAsMDNPreview() {

    val dataUsage = DataUsage(
        UBICallStatus.SUCCESS, isUnlimitedPlan = true
    )

    val myPlan = MyPlan(
        myPlanNameAccessibility = "555-555-0100",
        nickName = "555-555-0100",
        cardType = CardType.Active,
        dataUsage = dataUsage
    )
    DashBoardMultiLineMultipleMyPlansSingleComponent(
        { it -> }, plan = myPlan, hasLimitedData = false,
        cardHeight = 312.dp, onHeightChanged = {}
    )

}

/**
 * Unlimited Active plan built with only isUnlimitedPlan set on DataUsage, so the call status keeps
 * its default.
 */
@OptIn(ExperimentalFoundationApi::class)
@Preview(showBackground = true)
@Composable
fun DashboardMultiLineMyMultiplePlanSingleComponentActiveUnlimitedNoNickNamePreview() {

    val dataUsage = DataUsage(isUnlimitedPlan = true)

    val myPlan = MyPlan(
        myPlanNameAccessibility = "XXX-XXX-XXXX",
        cardType = CardType.Active,
        dataUsage = dataUsage
    )
    DashBoardMultiLineMultipleMyPlansSingleComponent(
        { it -> }, plan = myPlan, hasLimitedData = false,
        cardHeight = 312.dp, onHeightChanged = {}
    )

}

/**
 * Inactive card with an unlimited data usage object.
 */
@OptIn(ExperimentalFoundationApi::class)
@Preview(showBackground = true)
@Composable
fun DashBoardMultiLineMultipleMyPlansSingleComponentPreview() {

    val dataUsage = DataUsage(
        isUnlimitedPlan = true
    )

    val myPlan = MyPlan(
        myPlanNameAccessibility = "XXX-XXX-XXXX",
        nickName = "Device nickname",
        cardType = CardType.Inactive,
        dataUsage = dataUsage
    )
    DashBoardMultiLineMultipleMyPlansSingleComponent(
        { it -> }, plan = myPlan, hasLimitedData = false,
        cardHeight = 312.dp, onHeightChanged = {}
    )


}

/**
 * Pending card. isTransactionPending is not passed, so it stays at its false default.
 */
@OptIn(ExperimentalFoundationApi::class)
@Preview(showBackground = true)
@Composable
fun DashBoardMultiLineMultipleMyPlansTransactionPendingSingleComponentPreview() {

    val dataUsage = DataUsage(
        isUnlimitedPlan = true
    )

    val myPlan = MyPlan(
        myPlanNameAccessibility = "XXX-XXX-XXXX",
        nickName = "Device nickname",
        cardType = CardType.Pending,
        dataUsage = dataUsage
    )
    DashBoardMultiLineMultipleMyPlansSingleComponent(
        { it -> }, plan = myPlan, hasLimitedData = false,
        cardHeight = 312.dp, onHeightChanged = {}
    )


}
