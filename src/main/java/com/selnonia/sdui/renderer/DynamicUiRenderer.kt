/*
 * Renders a server-driven Compose screen from a JSON raw resource. DynamicUiApp parses the
 * resource, picks the current page and hooks SduiNavigator so page switches only change a
 * remembered page id. DynamicPage and DynamicPageContent publish per-page state through
 * composition locals, then draw the background, the item list, a toast overlay, an alert dialog
 * and a bottom sheet. The alert, sheet and toast hooks live as global callbacks on
 * SduiActionManager, which this code sets and restores. Items with special ids go through
 * placeholder renderers that read the line and quick-action selections from the locals; every
 * other component recurses through DynamicRenderer.
 */
package com.selnonia.sdui.renderer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.selnonia.sdui.components.LocalDismissOfferHandler
import com.selnonia.sdui.components.RenderAttributedText
import com.selnonia.sdui.components.RenderButton
import com.selnonia.sdui.components.RenderCarousel
import com.selnonia.sdui.components.RenderDivider
import com.selnonia.sdui.components.RenderDottedLine
import com.selnonia.sdui.components.RenderIcon
import com.selnonia.sdui.components.RenderImage
import com.selnonia.sdui.components.RenderLayout
import com.selnonia.sdui.components.RenderProgressBar
import com.selnonia.sdui.components.RenderRewardsProgressBar
import com.selnonia.sdui.components.RenderScrollView
import com.selnonia.sdui.components.RenderSpacer
import com.selnonia.sdui.components.RenderText
import com.selnonia.sdui.components.RenderToastNotification
import com.selnonia.sdui.components.RenderView
import com.selnonia.sdui.models.AttributedTextComponent
import com.selnonia.sdui.models.ButtonComponent
import com.selnonia.sdui.models.CarouselComponent
import com.selnonia.sdui.models.DividerComponent
import com.selnonia.sdui.models.DottedLineComponent
import com.selnonia.sdui.models.IconComponent
import com.selnonia.sdui.models.ImageComponent
import com.selnonia.sdui.models.LayoutComponent
import com.selnonia.sdui.models.PageConfig
import com.selnonia.sdui.models.Params
import com.selnonia.sdui.models.ProgressBarComponent
import com.selnonia.sdui.models.RewardsProgressBarComponent
import com.selnonia.sdui.models.RootResponse
import com.selnonia.sdui.models.ScrollViewComponent
import com.selnonia.sdui.models.SpacerComponent
import com.selnonia.sdui.models.TextComponent
import com.selnonia.sdui.models.ToastNotificationComponent
import com.selnonia.sdui.models.UIComponent
import com.selnonia.sdui.models.ViewComponent
import com.selnonia.sdui.navigation.SduiActionManager
import com.selnonia.sdui.navigation.SduiNavigator
import com.selnonia.sdui.parser.SDUIParser
import com.selnonia.sdui.theme.SDUITheme
import com.selnonia.sdui.theme.TotalWirelessColors

/**
 * Being static, a new page config recomposes the whole provided subtree instead of tracking
 * individual readers; the null default means readers outside a provider see no config.
 */
val LocalSduiPageConfig = staticCompositionLocalOf<PageConfig?> { null }
/**
 * These locals carry MutableState holders rather than values, so any descendant can both read and
 * write the shared selection, and a write recomposes every reader of that state.
 */
val LocalCurrentPlanIsZeldaState = compositionLocalOf<MutableState<Boolean?>?> { null }
val LocalCurrentLineIdState = compositionLocalOf<MutableState<String?>?> { null }
val LocalCurrentQuickActionsKey = compositionLocalOf<String?> { null }
val LocalSelectedQuickActionsKeyState = compositionLocalOf<MutableState<String?>?> { null }
val LocalCurrentLineParamState = compositionLocalOf<MutableState<Params?>?> { null }
/**
 * Defaults are an empty map and a no-op lambda, so a read with no provider above it yields
 * harmless values instead of failing.
 */
val LocalDismissedPegaIndices = compositionLocalOf<Map<String, Set<Int>>> { emptyMap() }
val LocalDismissPegaCard = compositionLocalOf<(String, Int) -> Unit> { {_, _ -> } }

/**
 * Shows an ErrorView and stops when parsing fails, when the response names no start page, or when
 * the current page id is missing from the response's pages.
 */
@Composable
fun DynamicUiApp(jsonResourceId: Int) {
    val context = LocalContext.current

    val jsonResponse: RootResponse? = SDUIParser(context).parseFromRawResource(jsonResourceId)

    if (jsonResponse == null) {
        ErrorView("Failed to load UI configuration")
        return
    }

    val pageId = jsonResponse.usePage
    if (pageId == null) {
        ErrorView("No page specified")
        return
    }

    // Keyed on the resource id, so loading another resource starts again at its usePage, while
    // navigation within one resource survives recomposition.
    val pageState = remember(jsonResourceId) { mutableStateOf(pageId) }

    // Installs the global navigation hook once per resource. Only ids present in pages are
    // accepted: with pages "home" and "plans", a request for "plans" switches the page and a
    // request for "x" is ignored.
    LaunchedEffect(jsonResourceId) {
        SduiNavigator.onNavigateToPage = { targetPage ->
            if (jsonResponse.pages?.containsKey(targetPage) == true) {
                pageState.value = targetPage
            }
        }
    }

    // Re-read on every page change. A usePage or accepted target with no entry in pages falls to
    // the error view below.
    val pageConfig = jsonResponse.pages?.get(pageState.value)

    if (pageConfig == null) {
        ErrorView("Page configuration not found: ${pageState.value}")
        return
    }

    // DynamicPage provides its own four states under this provider, so composables below
    // DynamicPage read those, not these.
    val planIsZeldaState = remember { mutableStateOf<Boolean?>(null) }
    val currentLineIdState = remember { mutableStateOf<String?>(null) }
    val selectedQuickActionsKeyState = remember { mutableStateOf<String?>(null) }
    val currentLineParamState = remember { mutableStateOf<Params?>(null) }

    CompositionLocalProvider(
        LocalSduiPageConfig provides pageConfig,
        LocalCurrentPlanIsZeldaState provides planIsZeldaState,
        LocalCurrentLineIdState provides currentLineIdState,
        LocalSelectedQuickActionsKeyState provides selectedQuickActionsKeyState,
        LocalCurrentLineParamState provides currentLineParamState
    ) {
        // Changing the resource id throws away DynamicPage's remembered state. Navigating between
        // pages of the same resource keeps the same call site, so line and quick-action selections
        // carry over to the next page.
        key(jsonResourceId) {
            DynamicPage(pageConfig = pageConfig)
        }
    }
}

@Composable
fun DynamicPage(pageConfig: PageConfig) {
    // Plain remember with no keys: these holders live as long as this DynamicPage stays in
    // composition, whatever pageConfig it is later called with.
    val planIsZeldaState = remember { mutableStateOf<Boolean?>(null) }
    val currentLineIdState = remember { mutableStateOf<String?>(null) }
    val selectedQuickActionsKeyState = remember { mutableStateOf<String?>(null) }
    val currentLineParamState = remember { mutableStateOf<Params?>(null) }

    CompositionLocalProvider(
        LocalSduiPageConfig provides pageConfig,
        LocalCurrentPlanIsZeldaState provides planIsZeldaState,
        LocalCurrentLineIdState provides currentLineIdState,
        LocalSelectedQuickActionsKeyState provides selectedQuickActionsKeyState,
        LocalCurrentLineParamState provides currentLineParamState
    ) {
        DynamicPageContent(config = pageConfig)
    }
}

/**
 * Builds one page. A scrolling column holds the background and the items, the first active toast
 * sits over its top edge, and the alert dialog and bottom sheet open only when SduiActionManager
 * hooks set their ids and those ids match entries in this page's config.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DynamicPageContent(config: PageConfig) {
    val items = config.items
    // Only top-level items are checked. When one of them is a scroll view, the outer column does
    // not scroll, so that view is not nested inside a second vertical scroll.
    val hasScrollView = items?.any { it.type == "scrollview" } ?: false
    val scrollState = rememberScrollState()

    val background = config.background
    val backgroundColor = background?.color
    // "clear" in any letter case maps to Transparent, any other string goes to
    // SDUITheme.parseColor, and a missing color gives null so the fallback below can apply.
    val parsedColor: Color? = when {
        backgroundColor == null -> null
        backgroundColor.equals("clear", ignoreCase = true) -> Color.Transparent
        else -> SDUITheme.parseColor(backgroundColor)
    }
    val backgroundImageName = background?.image
    val backgroundPadding = background?.padding
    // The height is in dp and applies only to the background image box, not to the colored area,
    // which wraps its content.
    val backgroundHeight = background?.height ?: 360

    // Only toasts whose showToast is true take part; one with showToast false or missing
    // properties is never shown here.
    val toastNotifications = config.toastNotifications?.filter { it.properties?.showToast == true }
    val hasToasts = toastNotifications?.isNotEmpty() == true
    // Both start again when the page's toasts change, as when another page is shown here.
    var currentToastIndex by remember(toastNotifications) { mutableStateOf(0) }
    var isToastVisible by remember(toastNotifications) { mutableStateOf(hasToasts) }
    // Yields null once the index passes the end of the list, so a stale index can never read out
    // of bounds.
    val currentToast = if (hasToasts && toastNotifications != null && currentToastIndex < toastNotifications.size) {
        toastNotifications[currentToastIndex]
    } else null

    var presentedBottomSheetTabId by remember { mutableStateOf<String?>(null) }
    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping
    // halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // An id with no matching sheet in this page gives null, so nothing is shown even though the id
    // stays set.
    val presentedBottomSheet = remember(presentedBottomSheetTabId, config.bottomSheets) {
        val id = presentedBottomSheetTabId
        if (id == null) null else config.bottomSheets?.find { it.id == id }
    }

    var presentedAlertId by remember { mutableStateOf<String?>(null) }
    val presentedAlert = remember(presentedAlertId, config.alerts) {
        val id = presentedAlertId
        if (id == null || config.alerts == null) null else config.alerts.find { it.id == id }
    }

    // The Unit key runs this once for the lifetime of this composable, so the hooks keep writing
    // the same state holders even after the page config changes.
    DisposableEffect(Unit) {
        // A page presented over another takes the hooks while it is up; on disposal the covered
        // page's hooks (null for a page that covered none) are put back.
        val coveredPresentSheet = SduiActionManager.onPresentBottomSheet
        val coveredDismissSheet = SduiActionManager.onDismissBottomSheet
        val coveredPresentAlert = SduiActionManager.onPresentAlert
        val coveredDismissAlert = SduiActionManager.onDismissAlert
        SduiActionManager.onPresentBottomSheet = { tabId -> presentedBottomSheetTabId = tabId }
        SduiActionManager.onDismissBottomSheet = { presentedBottomSheetTabId = null }
        SduiActionManager.onPresentAlert = { tabId -> presentedAlertId = tabId }
        SduiActionManager.onDismissAlert = { presentedAlertId = null }
        onDispose {
            SduiActionManager.onPresentBottomSheet = coveredPresentSheet
            SduiActionManager.onDismissBottomSheet = coveredDismissSheet
            SduiActionManager.onPresentAlert = coveredPresentAlert
            SduiActionManager.onDismissAlert = coveredDismissAlert
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The verticalScroll modifier is added only when no top-level scroll view exists,
        // following hasScrollView above.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(if (!hasScrollView) Modifier.verticalScroll(scrollState) else Modifier)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .then(when {
                        parsedColor != null -> Modifier.background(parsedColor)
                        backgroundImageName == null -> Modifier.background(TotalWirelessColors.TotalBlue)
                        else -> Modifier
                    })
            ) {
                // getIdentifier returns 0 for an unknown name, and any exception is also mapped to
                // 0, so a bad name means no image is drawn.
                val bgResId = if (!backgroundImageName.isNullOrEmpty()) {
                    val context = LocalContext.current
                    try {
                        context.resources.getIdentifier(
                            backgroundImageName,
                            "drawable",
                            context.packageName
                        )
                    } catch (_: Exception) { 0 }
                } else 0

                if (bgResId != 0) {
                    // Box stacks its children, so the item column drawn after this box lies on top
                    // of the image. Because paint comes after padding, the image fills only the
                    // area inside the padding.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(backgroundHeight.dp)
                            .padding(
                                start = backgroundPadding?.left?.dp ?: 0.dp,
                                top = backgroundPadding?.top?.dp ?: 0.dp,
                                end = backgroundPadding?.right?.dp ?: 0.dp,
                                bottom = backgroundPadding?.bottom?.dp ?: 0.dp
                            )
                            .paint(
                                painter = painterResource(id = bgResId),
                                contentScale = ContentScale.FillBounds
                            )
                    )
                }

                Column(modifier = Modifier.fillMaxWidth()) {
                    items?.forEach { component ->
                        when {
                            // Top-level toasts are skipped here because they appear in the overlay
                            // instead. This check comes first, so a toast is skipped even if its
                            // id matches one of the ids below.
                            component is ToastNotificationComponent -> {}
                            component.id == "quickActions" -> {
                                RenderQuickActionsPlaceholder()
                            }
                            // With no pega cards, or none for the rewards case below, the
                            // component falls through to DynamicRenderer and renders as an
                            // ordinary component.
                            component.id == "pegaCards" && !config.pegaCards.isNullOrEmpty() -> {
                                RenderPegaCardsPlaceholder()
                            }
                            component.id == "upgradePlanCard" -> {
                                RenderUpgradePlanCard(component)
                            }
                            component.id == "rewardsCard" && !config.rewardsCards.isNullOrEmpty() -> {
                                RenderRewardsCardPlaceholder()
                            }
                            else -> {
                                DynamicRenderer(component = component)
                            }
                        }
                    }
                }
            }
        }

        if (isToastVisible && currentToast != null) {
            // The lambda reads currentToastIndex through its state delegate, so each call sees the
            // latest index. With three toasts it moves 0 to 1 to 2, and the next call hides the
            // overlay.
            val advanceToast = remember(toastNotifications) {
                {
                    val nextIndex = currentToastIndex + 1
                    if (nextIndex < (toastNotifications?.size ?: 0)) {
                        currentToastIndex = nextIndex
                    } else {
                        isToastVisible = false
                    }
                }
            }

            // Re-registers the manager's toast dismiss callback each time the index or the toasts
            // change.
            DisposableEffect(currentToastIndex, advanceToast) {
                SduiActionManager.onDismissToast = advanceToast
                onDispose {
                    SduiActionManager.onDismissToast = null
                }
            }

            // Placed after the column in the outer Box, so the toast is drawn over the page
            // content at the top.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)
            ) {
                // Keying on the index gives each new toast a fresh composition, so state
                // remembered inside the toast renderer does not carry over to the next toast.
                key(currentToastIndex) {
                    RenderToastNotification(
                        component = currentToast,
                        onDismiss = advanceToast
                    )
                }
            }
        }
    }

    if (presentedAlertId != null && presentedAlert != null) {
        val dismissAlert = remember { { presentedAlertId = null } }
        // With back press and outside clicks disabled, the alert closes only when its id is
        // cleared, for example by the onDismissAlert hook. Turning off the platform default width
        // lets the layout size itself.
        Dialog(
            onDismissRequest = dismissAlert,
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            // The alert's dismiss action forwards to whatever handler is pending on SduiActionManager when invoked.
            val capturedDismissHandler = remember {
                { SduiActionManager.pendingDismissOfferHandler?.invoke(); Unit }
            }
            // Provided inside the dialog so the alert's own content receives this handler. The
            // trailing Unit in the lambda above makes its result Unit rather than the nullable
            // result of the safe call.
            CompositionLocalProvider(LocalDismissOfferHandler provides capturedDismissHandler) {
                RenderLayout(component = presentedAlert) { child ->
                    DynamicRenderer(component = child)
                }
            }
        }
    }

    if (presentedBottomSheetTabId != null && presentedBottomSheet != null) {
        val dismissSheet = remember { { presentedBottomSheetTabId = null } }
        // dragHandle is null, so the sheet shows no handle. Swipe or scrim dismissal goes through
        // dismissSheet, which clears the id so the next recomposition removes the sheet.
        ModalBottomSheet(
            onDismissRequest = dismissSheet,
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
            containerColor = Color.White,
            dragHandle = null
        ) {
            RenderLayout(component = presentedBottomSheet) { child ->
                DynamicRenderer(component = child)
            }
        }
    }
}

/**
 * Renders nothing until a non-empty quick-actions key is selected. It then shows the component
 * list stored under that key in the page's quickActions map, or nothing when the key has no entry.
 */
@Composable
private fun RenderQuickActionsPlaceholder() {
    val config = LocalSduiPageConfig.current
    val selectedKeyState = LocalSelectedQuickActionsKeyState.current
    val selectedKey = selectedKeyState?.value

    val components = if (!selectedKey.isNullOrEmpty()) {
        config?.quickActions?.get(selectedKey)
    } else null

    if (components != null && components.isNotEmpty()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            components.forEach { component ->
                DynamicRenderer(component = component)
            }
        }
    }
}

/**
 * Picks the rewards card for the selected line. When no line is selected, it uses the only card
 * when the map has exactly one entry. With entries "A" and "B" and no selection, nothing is shown.
 */
@Composable
private fun RenderRewardsCardPlaceholder() {
    val config = LocalSduiPageConfig.current
    val currentPhone = LocalCurrentLineIdState.current?.value

    val fallbackPhone = if (config?.rewardsCards != null && config.rewardsCards.size == 1) {
        config.rewardsCards.keys.firstOrNull()
    } else null

    val phoneToUse = if (!currentPhone.isNullOrEmpty()) currentPhone else fallbackPhone

    // Keying on the chosen line rebuilds the card's composition whenever the line changes.
    key(phoneToUse) {
        val card = if (phoneToUse != null && config?.rewardsCards != null) {
            config.rewardsCards[phoneToUse]
        } else null

        if (card != null) {
            RenderLayout(component = card) { child ->
                DynamicRenderer(component = child)
            }
        }
    }
}

/**
 * Lists the pega cards for the selected line, or for the single entry when only one line exists,
 * with the same fallback rule as the rewards card. Each card gets a LocalDismissOfferHandler that
 * hides just that card.
 */
@Composable
private fun RenderPegaCardsPlaceholder() {
    val config = LocalSduiPageConfig.current
    val currentPhone = LocalCurrentLineIdState.current?.value
    val fallbackPhone = if (config?.pegaCards != null && config.pegaCards.size == 1) {
        config.pegaCards.keys.firstOrNull()
    } else null
    val phoneToUse = if (!currentPhone.isNullOrEmpty()) currentPhone else fallbackPhone

    // Dismissed indices are remembered inside this key, so switching lines, even back to an
    // earlier one, starts with every card visible again.
    key(phoneToUse) {
        val cards = if (phoneToUse != null && config?.pegaCards != null) {
            config.pegaCards[phoneToUse]
        } else null

        if (!cards.isNullOrEmpty()) {
            // Track which cards have been dismissed for this line
            var dismissedIndices by remember { mutableStateOf<Set<Int>>(emptySet()) }
            Column {
                // Indices are positions in the original list and are not shifted after a
                // dismissal. With three cards, dismissing index 1 leaves cards 0 and 2 rendered
                // under their own indices.
                cards.forEachIndexed { index, cardComponent ->
                    if (index !in dismissedIndices) {
                        // The lambda reads dismissedIndices through its state delegate, so
                        // consecutive dismissals add up instead of overwriting one another.
                        val dismissThis = remember(index) { { dismissedIndices = dismissedIndices + index } }
                        CompositionLocalProvider(LocalDismissOfferHandler provides dismissThis) {
                            RenderLayout(component = cardComponent) { child ->
                                DynamicRenderer(component = child)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the given component only when the plan card for the selected line has shouldShowBetterPlan
 * set to true; otherwise it renders nothing.
 */
@Composable
private fun RenderUpgradePlanCard(component: UIComponent) {
    val config = LocalSduiPageConfig.current
    val lineIdState = LocalCurrentLineIdState.current
    // An empty line id is treated as no line selected
    val currentLineKey = lineIdState?.value?.takeIf { it.isNotEmpty() }

    key(currentLineKey) {
        // The plan cards container is found by any of three id spellings among the top-level
        // items.
        val planCardsComponent = config?.items?.firstOrNull {
            it.id in listOf("plancards", "planCards", "plan_cards")
        }
        val planCardsCarousel = planCardsComponent as? CarouselComponent
        // If the container exists but is not a carousel, planCards is null and nothing is shown.
        // If no container exists, the top-level items are searched directly.
        val planCards = if (planCardsComponent != null) planCardsCarousel?.children else config?.items

        // With no line selected, currentLineKey is null, so this matches the first card whose
        // lineID is also null.
        val currentPlanCard = planCards?.firstOrNull { child ->
            child.properties?.lineID == currentLineKey
        }

        if (currentPlanCard?.properties?.shouldShowBetterPlan == true) {
            DynamicRenderer(component = component)
        }
    }
}

/**
 * Dispatches on the component's runtime type. Child lambdas call back into this function, so
 * nested layouts, buttons, scroll views and carousels render through the same switch. The casts on
 * scroll view and carousel children throw if a child is not a UIComponent.
 */
@Composable
fun DynamicRenderer(component: UIComponent) {
    when (component) {
        is TextComponent -> RenderText(component)
        is AttributedTextComponent -> RenderAttributedText(component)
        is SpacerComponent -> RenderSpacer(component)
        is LayoutComponent -> {
            component.properties
            RenderLayout(component) { child ->
                DynamicRenderer(component = child)
            }
        }
        is ScrollViewComponent -> RenderScrollView(component) { child ->
            DynamicRenderer(child as UIComponent)
        }
        is ButtonComponent -> RenderButton(component) { child ->
            DynamicRenderer(component = child)
        }
        is IconComponent -> RenderIcon(component)
        is ImageComponent -> RenderImage(component)
        is CarouselComponent -> RenderCarousel(component) { child ->
            DynamicRenderer(child as UIComponent)
        }
        is ProgressBarComponent -> RenderProgressBar(component)
        is ViewComponent -> RenderView(component)
        is DottedLineComponent -> RenderDottedLine(component)
        is DividerComponent -> RenderDivider(component)
        is RewardsProgressBarComponent -> RenderRewardsProgressBar(component)
        is ToastNotificationComponent -> RenderToastNotification(component = component)
    }
}

/**
 * Fills the available space and centers the message in red, padded by 16 dp.
 */
@Composable
fun ErrorView(message: String) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = message,
            modifier = Modifier.padding(16.dp),
            color = Color.Red,
            textAlign = TextAlign.Center
        )
    }
}
