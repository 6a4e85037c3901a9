/*
 * Renders a server-described carousel as a horizontal pager with clickable pagination dots.
 * RenderCarousel reads the component's properties and children and several composition locals. A
 * component with id "pega" is handed to PegaCarouselContent, which pages through cards taken from
 * the page config for the current line and hides dismissed ones; any other id pages through the
 * component's own children. For plan-card ids, the current page's LayoutComponent properties are
 * written into shared state holders, and every child is pre-measured off screen so that pages
 * share the tallest height. Dots scroll through animateCarouselPage and announce text built by
 * buildCarouselPageDescription and findAccessibilityText.
 */
package com.selnonia.sdui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.selnonia.sdui.models.CarouselComponent
import com.selnonia.sdui.models.ComponentProperties
import com.selnonia.sdui.models.LayoutComponent
import com.selnonia.sdui.models.UIComponent
import com.selnonia.sdui.utils.ModifierUtils
import kotlinx.coroutines.launch
import kotlin.math.absoluteValue

/**
 * Composable function to render a CarouselComponent
 */
@Composable
fun RenderCarousel(
    component: CarouselComponent,
    renderChild: @Composable (Any?) -> Unit
) {
    // A carousel with null properties renders nothing, and this includes the pega id; null
    // children are treated as an empty list.
    val properties = component.properties ?: return
    val children = component.children ?: emptyList()
    // Any of these three spellings turns on plan-card mode, which does three things: it syncs page
    // state, pre-measures the children and adds a full-width wrapper to each page.
    val isPlanCards = component.id == "plancards" || component.id == "planCards" || component.id == "plan_cards"
    val isPega = component.id == "pega"

    // These locals are nullable state holders, and every write below goes through ?., so a missing
    // provider just skips that write.
    val currentPlanIsZelda = com.selnonia.sdui.renderer.LocalCurrentPlanIsZeldaState.current
    val currentLineId = com.selnonia.sdui.renderer.LocalCurrentLineIdState.current
    // config supplies pegaCards, a map from line id to a card list, which only the pega branch
    // reads.
    val config = com.selnonia.sdui.renderer.LocalSduiPageConfig.current
    val currentLineParams = com.selnonia.sdui.renderer.LocalCurrentLineParamState.current
    val currentQuickActionsKey = com.selnonia.sdui.renderer.LocalSelectedQuickActionsKeyState.current

    // ── Pega carousel branch ───────────────────────────────────────────────────
    if (isPega) {
        // Pega cards come from the page config, keyed by line id. Without a current
        // line id, fall back to the only entry when there is exactly one.
        val pegaCardsByLine = config?.pegaCards
        // Example: if the current line id is null or empty and pegaCards has only the key "A",
        // effectiveLineId is "A". If the keys are "A" and "B", singleOrNull gives null and no
        // cards show.
        val effectiveLineId = currentLineId?.value.takeUnless { it.isNullOrEmpty() }
            ?: pegaCardsByLine?.keys?.singleOrNull()
        // A line id that is not a key in the map also gives an empty list, and PegaCarouselContent
        // then renders nothing.
        val pegaCards = if (effectiveLineId != null && pegaCardsByLine != null) {
            pegaCardsByLine[effectiveLineId] ?: emptyList()
        } else {
            emptyList()
        }

        // Per-line dismissed set: each line dismisses independently
        val dismissedIndicesByLine = com.selnonia.sdui.renderer.LocalDismissedPegaIndices.current
        val dismissPega = com.selnonia.sdui.renderer.LocalDismissPegaCard.current
        // These indices are positions in the line's full pegaCards list, not in the visible list,
        // so they stay valid as cards disappear.
        val dismissedIndices = if (effectiveLineId != null) dismissedIndicesByLine[effectiveLineId] ?: emptySet() else emptySet()
        // Keying on the line id throws away the inner pager state, focus requesters and measured
        // height when the line changes, so a new line starts on its first card.
        key(effectiveLineId) {
        // The dismiss callback closes over effectiveLineId; when that is null, a dismiss does
        // nothing.
        PegaCarouselContent(
            pegaCards = pegaCards,
            properties = properties,
            dismissedIndices = dismissedIndices,
            onDismissCard = { index -> if (effectiveLineId != null) dismissPega(effectiveLineId, index) },
            renderChild = renderChild
        )}
        // Returning here means the regular pager below never renders for the pega id, even when
        // the component has children.
        return
    }

    // An empty non-pega carousel shows nothing, not even the pagination row.
    if (children.isEmpty()) return

    // pageCount is a lambda that the pager reads, so it follows children.size across
    // recompositions.
    val pagerState = rememberPagerState(pageCount = { children.size })
    val coroutineScope = rememberCoroutineScope()
    
    // There is one requester per page, rebuilt when the page count changes, so that indices match
    // both pages and dots.
    val focusRequesters = remember(children.size) { List(children.size) { FocusRequester() } }

    var modifier = Modifier.fillMaxWidth()
    // Only the outer Column gets the component's padding; the pager and the dot row inside it get
    // none of it.
    modifier = ModifierUtils.applyPadding(modifier, properties.padding)
    
    // Sync currentPlanIsZelda, currentLineId, currentLineParams and the quick actions key with the current page
    if (isPlanCards) {
        // Runs after every successful composition of the carousel.
        SideEffect {
            // Each write reads the current page's child. A child that is not a LayoutComponent, or
            // that has null properties, writes null. SideEffect re-runs these writes each time
            // this composable recomposes.
            currentPlanIsZelda?.value = (children.getOrNull(pagerState.currentPage) as? com.selnonia.sdui.models.LayoutComponent)?.properties?.isZelda
            currentLineId?.value = (children.getOrNull(pagerState.currentPage) as? com.selnonia.sdui.models.LayoutComponent)?.properties?.lineID
            currentLineParams?.value = (children.getOrNull(pagerState.currentPage) as? com.selnonia.sdui.models.LayoutComponent)?.properties?.params
            currentQuickActionsKey?.value = (children.getOrNull(pagerState.currentPage) as? com.selnonia.sdui.models.LayoutComponent)?.properties?.quickActions
        }
    }
    // Keyed on currentPage, so the same four writes also run in a coroutine whenever the settled
    // page index changes. isPlanCards is checked inside because this effect is launched for every
    // non-pega carousel.
    LaunchedEffect(pagerState.currentPage) {
        if (isPlanCards) {
            currentPlanIsZelda?.value = (children.getOrNull(pagerState.currentPage) as? com.selnonia.sdui.models.LayoutComponent)?.properties?.isZelda
            currentLineId?.value = (children.getOrNull(pagerState.currentPage) as? com.selnonia.sdui.models.LayoutComponent)?.properties?.lineID
            currentLineParams?.value = (children.getOrNull(pagerState.currentPage) as? com.selnonia.sdui.models.LayoutComponent)?.properties?.params
            currentQuickActionsKey?.value = (children.getOrNull(pagerState.currentPage) as? com.selnonia.sdui.models.LayoutComponent)?.properties?.quickActions
        }
    }
    

    // density converts the pixel height measured below into dp for heightIn.
    val density = androidx.compose.ui.platform.LocalDensity.current
    // Remembered without keys, so the tallest height survives recomposition and changes only when
    // the pre-measure pass writes a new value.
    val maxHeightPx = remember { androidx.compose.runtime.mutableIntStateOf(0) }
    
    // Pre-measure every plan card to find the tallest one.
    if (isPlanCards) {
        // This layout shows nothing: it reports a 0x0 size and places no children. It exists only
        // to measure every card against the incoming width constraints.
        androidx.compose.ui.layout.SubcomposeLayout(modifier = Modifier.fillMaxWidth()) { constraints ->
            var maxH = 0
            for (i in children.indices) {
                // A separate slot id per index keeps each child's subcomposition apart across
                // measure passes.
                val slotId = "premeasure_$i"
                val measurables = subcompose(slotId) {
                    androidx.compose.foundation.layout.Box(modifier = Modifier.fillMaxWidth()) {
                        renderChild(children[i])
                    }
                }
                for (measurable in measurables) {
                    // minHeight is cleared so that each card reports its natural height and is not
                    // stretched by a parent minimum.
                    val placeable = measurable.measure(constraints.copy(minHeight = 0))
                    if (placeable.height > maxH) {
                        maxH = placeable.height
                    }
                }
            }
            // Pages read this state inside their modifiers, so writing it here updates their
            // minimum height. A value of 0 leaves pages with no minimum.
            maxHeightPx.intValue = maxH
            // The zero size means the hidden measuring pass takes no room in the parent layout.
            layout(0, 0) { }
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Pages take 86% of the screen width.
        val pageWidth = (LocalConfiguration.current.screenWidthDp.dp * 0.86f)

        // These defaults give a fixed width of 86% with no padding or spacing, and they apply
        // unchanged when there are one or two pages.
        var carouselPageSize: androidx.compose.foundation.pager.PageSize = androidx.compose.foundation.pager.PageSize.Fixed(pageWidth)
        var carouselContentPadding: PaddingValues = PaddingValues(0.dp)
        var carouselPageSpacing: androidx.compose.ui.unit.Dp = 0.dp
        
        // Example: with 5 children on page 2, pages use Fill with 32dp side padding so that both
        // neighbours show at the edges. On page 0 or page 4 they go back to the fixed width.
        // Because this reads currentPage, the layout switches as the settled page changes.
        if (children.size > 2) {
            // First and last pages keep the fixed width; middle pages show both neighbours
            if (pagerState.currentPage == 0 || pagerState.currentPage == children.size - 1) {
                carouselPageSize = androidx.compose.foundation.pager.PageSize.Fixed(pageWidth)
                carouselContentPadding = PaddingValues(0.dp)
                carouselPageSpacing = 0.dp
            } else {
                // Show 3 cards effect (left peak, center, right peak) on deep card faces
                carouselPageSize = androidx.compose.foundation.pager.PageSize.Fill
                carouselContentPadding = PaddingValues(horizontal = 32.dp)
                carouselPageSpacing = 0.dp
            }
        }

        // The snap distance atMost(1) lets a fling move at most one page from where it started.
        androidx.compose.foundation.pager.HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(), // Width is sized by pageSize logic,
            contentPadding = carouselContentPadding,
            pageSize = carouselPageSize,
            pageSpacing = carouselPageSpacing,
            verticalAlignment = Alignment.CenterVertically,
            flingBehavior = androidx.compose.foundation.pager.PagerDefaults.flingBehavior(
                state = pagerState,
                pagerSnapDistance = androidx.compose.foundation.pager.PagerSnapDistance.atMost(1)
            )
        ) { page ->
            val requester = focusRequesters.getOrNull(page)
            // Each page carries vertical padding, the shared minimum height and a graphics layer
            // whose values are recomputed from pager state when it draws.
            var pageModifier = Modifier
                .padding(vertical = 8.dp)
                // Give every page at least the tallest pre-measured height
                .then(
                    if (maxHeightPx.intValue > 0) Modifier.heightIn(min = with(density) { maxHeightPx.intValue.toDp() })
                    else Modifier
                )
                .graphicsLayer {
                    // Calculate how "off-center" this page is.
                    val pageOffset = ((pagerState.currentPage - page) + pagerState.currentPageOffsetFraction).absoluteValue.toFloat()

                    // Scale side cards down if we are on a deep card page (3-card peak mode)
                    if (pagerState.currentPage != 0 && pagerState.currentPage != children.size - 1 && children.size > 2) {
                        // Linearly interpolate scale from 1.0 (center) to 0.85 (side)
                        val scale = androidx.compose.ui.util.lerp(1.0f, 0.85f, pageOffset.coerceIn(0f, 1f))
                        // Example: with 5 pages settled on page 2 and a fraction of 0, page 3 has
                        // an offset of 1, so it gets scale lerp(1, 0.85, 1) = 0.85 and alpha 0.6,
                        // while page 2 stays at 1.0.
                        scaleX = scale
                        scaleY = scale
                    } else {
                        scaleX = 1.0f
                        scaleY = 1.0f
                    }

                    // Fade side cards: alpha 1.0 → 0.6 as page moves off center
                    val alpha = androidx.compose.ui.util.lerp(1.0f, 0.6f, pageOffset.coerceIn(0f, 1f))
                    // The fade applies for every page count, including the edge pages where scale
                    // stays at 1.
                    this.alpha = alpha

                    // Parallax: slide side cards opposite to scroll direction
                    val parallaxShift = pageOffset * 28.8.dp.toPx()
                    // The shift direction depends only on the sign of the fraction, so every page
                    // moves the same way by an amount that grows with its own offset. For example,
                    // an offset of 0.5 shifts 14.4dp. At rest the fraction is 0 and nothing moves.
                    val scrollFraction = pagerState.currentPageOffsetFraction
                    translationX = when {
                        scrollFraction < 0 -> parallaxShift
                        scrollFraction > 0 -> -parallaxShift
                        else -> 0f
                    }

                    // Only the current page and the one after it are clipped
                    val isCurrentPage = (page == pagerState.currentPage || page == pagerState.currentPage + 1)
                    this.clip = isCurrentPage
                    // RectangleShape makes clipping cut exactly at the page bounds.
                    this.shape = androidx.compose.ui.graphics.RectangleShape
                }
                
            // Making the page focusable with its requester lets animateCarouselPage move focus to
            // it after a dot tap.
            if (requester != null) {
                pageModifier = pageModifier.focusRequester(requester).focusable()
            }

            androidx.compose.foundation.layout.Box(
                modifier = pageModifier,
                contentAlignment = androidx.compose.ui.Alignment.CenterStart
            ) {
                // Plan cards get an extra full-width Box so that the child spans the page width.
                if (isPlanCards) {
                    androidx.compose.foundation.layout.Box(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        renderChild(children[page])
                    }
                } else {
                    renderChild(children[page])
                }
            }
        }

        // Pagination dots / indicators — centered, with spacing around
        if (children.size > 1) {
            // The dot row appears only when there are two or more pages.
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
            androidx.compose.foundation.layout.Row(
                modifier = Modifier.wrapContentHeight().fillMaxWidth().padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                repeat(children.size) { iteration ->
                    val isSelected = iteration == pagerState.currentPage
                    // Each dot's click launches in the remembered scope, so the scroll continues
                    // after the click returns and is cancelled if the carousel leaves composition.
                    val randomBoxModifier = Modifier.clickable(
                        onClick = {
                            coroutineScope.launch {
                                animateCarouselPage(
                                    pagerState = pagerState,
                                    targetPage = iteration,
                                    focusRequesters = focusRequesters
                                )
                            }
                        }
                    )
                    // Example: the selected dot 0 of 3 with the label "Basic plan" reads "Selected
                    // slide 1 of 3, Basic plan".
                    val slideText = buildCarouselPageDescription(
                        position = iteration,
                        pageCount = children.size,
                        selected = isSelected,
                        itemLabel = findAccessibilityText(children.getOrNull(iteration))
                    )
                    // clearAndSetSemantics replaces the image's own semantics, so accessibility
                    // services see only the button role and the slide text.
                    androidx.compose.foundation.Image(
                        painter = painterResource(getDrawableId(if (isSelected) "ic_selected_pagination_icon" else "ic_pager_unselected")),
                        contentDescription = null,
                        modifier = randomBoxModifier.clearAndSetSemantics {
                            role = Role.Button
                            contentDescription = slideText
                        }
                    )
                }
            }
        }
    }
}

/**
 * Pages through the non-dismissed cards. When several remain, each card gets a fixed width and the
 * height of the tallest one. Each card is given a dismiss handler that maps back to its original
 * index.
 */
@Composable
private fun PegaCarouselContent(
    pegaCards: List<LayoutComponent>,
    properties: ComponentProperties,
    dismissedIndices: Set<Int>,
    onDismissCard: (Int) -> Unit,
    renderChild: @Composable (Any?) -> Unit
) {
    if (pegaCards.isEmpty()) return

    // Build the list of visible cards, preserving original indices
    val visibleCards = remember(pegaCards, dismissedIndices) {
        // Example: 4 cards with {1} dismissed give [(0,c0),(2,c2),(3,c3)], so visible page 1 shows
        // original card 2.
        pegaCards.mapIndexedNotNull { index, card ->
            if (index !in dismissedIndices) index to card else null
        }
    }
    // When every card has been dismissed, nothing renders, including the dots.
    if (visibleCards.isEmpty()) return

    val pagerState = rememberPagerState(pageCount = { visibleCards.size })
    val coroutineScope = rememberCoroutineScope()
    // The requesters are rebuilt whenever the visible count changes, for example after a dismiss.
    val focusRequesters = remember(visibleCards.size) { List(visibleCards.size) { FocusRequester() } }

    val density = androidx.compose.ui.platform.LocalDensity.current
    // Only top and bottom are taken from properties.padding for the root. left sets the pager's
    // horizontal padding below, and right is not read here.
    val contentPaddingValues = if (properties.padding != null) {
        PaddingValues(
            top = properties.padding.top?.dp ?: 0.dp,
            bottom = properties.padding.bottom?.dp ?: 0.dp
        )
    } else {
        PaddingValues(0.dp)
    }
    // Falls back to 16dp when padding or its left value is null.
    val pegaHorizontalPadding = (properties.padding?.left ?: 16).dp

    val rootModifier = Modifier
        .fillMaxWidth()
        .padding(contentPaddingValues)

    // Keyed on visibleCards, so a dismiss resets the height to 0 until the cards are measured
    // again. This lets the height shrink to the tallest remaining card.
    val maxHeightPx = remember(visibleCards) { androidx.compose.runtime.mutableIntStateOf(0) }

    // Card width is the screen width minus twice the horizontal padding and 32dp.
    // A single card uses PageSize.Fill.
    val screenWidth = androidx.compose.ui.platform.LocalConfiguration.current.screenWidthDp.dp
    // Example: a 400dp screen with 16dp padding gives 400 - 32 - 32 = 336dp.
    val cardWidth = screenWidth - pegaHorizontalPadding * 2f - 32.dp

    // Pre-measure every visible card, at the card width, to find the tallest one.
    if (visibleCards.size > 1) {
        // A single card skips pre-measuring, so its height stays 0 and its page is not
        // height-locked.
        androidx.compose.ui.layout.SubcomposeLayout(modifier = Modifier.fillMaxWidth()) { constraints ->
            var maxH = 0
            for (i in visibleCards.indices) {
                val (_, card) = visibleCards[i]
                val slotId = "pega_premeasure_$i"
                val measurables = subcompose(slotId) {
                    androidx.compose.foundation.layout.Box(modifier = Modifier.fillMaxWidth()) {
                        renderChild(card)
                    }
                }
                for (measurable in measurables) {
                    // Max width is the card width, clamped at 0 for very narrow screens, so that
                    // wrapped content measures the same as it will in the pager.
                    val placeable = measurable.measure(constraints.copy(minWidth = 0, maxWidth = cardWidth.roundToPx().coerceAtLeast(0), minHeight = 0))
                    if (placeable.height > maxH) { maxH = placeable.height }
                }
            }
            maxHeightPx.intValue = maxH
            layout(0, 0) { }
        }
    }

    Column(
        modifier = rootModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With a fixed width, part of the next card shows past the content padding; a single card
        // fills the whole width.
        val pagerPageSize = if (visibleCards.size > 1) {
            androidx.compose.foundation.pager.PageSize.Fixed(cardWidth)
        } else {
            androidx.compose.foundation.pager.PageSize.Fill
        }
        val pagerCardSpacing = if (visibleCards.size > 1) 16.dp else 0.dp

        androidx.compose.foundation.pager.HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = pegaHorizontalPadding),
            pageSize = pagerPageSize,
            pageSpacing = pagerCardSpacing,
            verticalAlignment = Alignment.Top,
            flingBehavior = androidx.compose.foundation.pager.PagerDefaults.flingBehavior(
                state = pagerState,
                pagerSnapDistance = androidx.compose.foundation.pager.PagerSnapDistance.atMost(1)
            )
        ) { page ->
            val requester = focusRequesters.getOrNull(page)

            // The page that is currently facing forward while scrolling
            val peakPage = pagerState.currentPage + if (pagerState.currentPageOffsetFraction > 0f) 1 else 0

            // height, not heightIn, forces every card to exactly the tallest measured height.
            val pegaPageModifier = Modifier
                .padding(vertical = 4.dp)
                // Lock each page to the tallest measured height
                .then(
                    if (maxHeightPx.intValue > 0) Modifier.height(with(density) { maxHeightPx.intValue.toDp() })
                    else Modifier
                )
                .graphicsLayer {
                    // Scale: peak is always 1.0; all side cards shrink to 0.89
                    scaleX = when (page) {
                        // Example: with currentPage 1 and a fraction of 0.2, peakPage is 2, so
                        // page 2 jumps to full size. Scale is a step, not a gradual change.
                        peakPage -> 1f
                        else     -> 0.89f
                    }
                    // Copying scaleX keeps each card's scaling uniform.
                    scaleY = scaleX

                    // Alpha: only the peak is fully opaque; cards further away fade more
                    alpha = when (page) {
                        peakPage                   -> 1f
                        peakPage - 1, peakPage + 1 -> 0.5f
                        // Example: with peakPage 3, pages 2 and 4 get 0.5, pages 1 and 5 get 0.45,
                        // and page 0 gets 0.35.
                        peakPage - 2, peakPage + 2 -> 0.45f
                        else                       -> 0.35f
                    }
                }

            val finalModifier = if (requester != null) {
                pegaPageModifier.focusRequester(requester).focusable()
            } else {
                pegaPageModifier
            }

            androidx.compose.foundation.layout.Box(
                modifier = finalModifier,
                contentAlignment = androidx.compose.ui.Alignment.TopStart
            ) {
                // Renders by visible position; a dismiss on the card hides it by its original index.
                val (originalIndex, card) = visibleCards[page]
                // The provided handler captures originalIndex, so a dismiss from inside a card
                // hides the right card even after earlier dismissals have shifted page positions.
                androidx.compose.runtime.CompositionLocalProvider(LocalDismissOfferHandler provides { onDismissCard(originalIndex) }) {
                    renderChild(card)
                }
            }
        }

        // Pagination dots
        if (visibleCards.size > 1) {
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
            androidx.compose.foundation.layout.Row(
                modifier = Modifier.wrapContentHeight().fillMaxWidth().padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                repeat(visibleCards.size) { iteration ->
                    val isSelected = iteration == pagerState.currentPage
                    val randomBoxModifier = Modifier.clickable(
                        onClick = {
                            coroutineScope.launch {
                                animateCarouselPage(
                                    pagerState = pagerState,
                                    targetPage = iteration,
                                    focusRequesters = focusRequesters
                                )
                            }
                        }
                    )
                    val pegaSlideText = buildCarouselPageDescription(
                        position = iteration,
                        pageCount = visibleCards.size,
                        selected = isSelected,
                        itemLabel = visibleCards.getOrNull(iteration)?.second?.let { findAccessibilityText(it) }
                    )
                    androidx.compose.foundation.Image(
                        painter = painterResource(getDrawableId(if (isSelected) "ic_selected_pagination_icon" else "ic_pager_unselected")),
                        contentDescription = null,
                        modifier = randomBoxModifier.clearAndSetSemantics {
                            // These dots set only a description; unlike the regular carousel's
                            // dots, they set no button role.
                            contentDescription = pegaSlideText
                        }
                    )
                }
            }
        }
    }
}

/**
 * Scrolls the pager to the tapped dot's page, then moves focus to that page.
 */
suspend fun animateCarouselPage(pagerState: PagerState, targetPage: Int, focusRequesters: List<FocusRequester>) {
    // This suspends until the scroll animation ends, so focus moves only once the target page has
    // settled. A target with no requester gets no focus request.
    pagerState.animateScrollToPage(targetPage)
    focusRequesters.getOrNull(targetPage)?.requestFocus()
}

/**
 * Builds the dot's spoken text with a 1-based position. The label is trimmed and added after a
 * comma only when it is non-empty.
 */
private fun buildCarouselPageDescription(
    position: Int,
    pageCount: Int,
    selected: Boolean,
    itemLabel: String? = null
): String {
    val safeLabel = itemLabel?.trim().orEmpty()
    val positionText = if (selected) {
        "Selected slide ${position + 1} of $pageCount"
    } else {
        "Slide ${position + 1} of $pageCount"
    }
    return buildString {
        append(positionText)
        if (safeLabel.isNotEmpty()) {
            append(", ")
            append(safeLabel)
        }
    }
}

/**
 * Searches depth first. It returns the component's own trimmed accessibilityText if that is
 * non-empty, and otherwise the first non-empty result among a LayoutComponent's children, in
 * order. Null input, other component types and a search that finds nothing all give "".
 */
private fun findAccessibilityText(component: UIComponent?): String {
    if (component == null) return ""

    component.properties?.accessibilityText?.trim()?.let {
        if (it.isNotEmpty()) return it
    }

    val layoutChildren =
        (component as? com.selnonia.sdui.models.LayoutComponent)?.children
    layoutChildren?.forEach { child ->
        val label = findAccessibilityText(child)
        if (label.isNotEmpty()) return label
    }

    return ""
}

/**
 * Helper function to get drawable resource ID by name
 */
@Composable
private fun getDrawableId(name: String): Int {
    val context = androidx.compose.ui.platform.LocalContext.current
    // getIdentifier looks up the named drawable in the app's own package. If an exception is
    // thrown, it is logged under the "SDUI" tag and 0 is returned.
    return try {
        val packageName = context.packageName
        context.resources.getIdentifier(name, "drawable", packageName)
    } catch (e: Exception) {
        LogInstrumentation.e("SDUI", "Error finding drawable: $name", e)
        0
    }
}
