package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.selnonia.generic.myaccountlibrary.tealium.TealiumHelper
import com.selnonia.sdui.components.CustomProgressBar
import com.selnonia.sdui.models.PageConfig
import com.selnonia.sdui.models.RootResponse
import com.selnonia.sdui.navigation.SduiActionManager
import com.selnonia.sdui.navigation.SduiNavigator
import com.selnonia.sdui.parser.SDUIParser
import com.selnonia.sdui.renderer.DynamicPage
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.NSADashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.SduiUiState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NSAReImaginationApp(
    nsaDashboardViewModel: NSADashboardViewModel
    ,
    supportViewModel: SupportViewModel
) {
    // The app starts on "home". The bottom bar, the body and the SDUI tab handler all read and
    // write this same state.
    val currentRoute = remember { mutableStateOf("home") }
    val topAppBarState = rememberTopAppBarState()
    // enterAlways hides the top bar on upward scroll and restores it on any downward scroll. It
    // only reacts through the nestedScroll connection on the Scaffold.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(topAppBarState)
    var focusRequester = remember { FocusRequester() }
    val dashboardJsonState by nsaDashboardViewModel.dashboardJsonState.collectAsStateWithLifecycle()
    val myLinesJsonState by nsaDashboardViewModel.myLinesJsonState.collectAsStateWithLifecycle()
    val moreMenuJsonState by nsaDashboardViewModel.moreMenuJsonState.collectAsStateWithLifecycle()
    val notificationCount by nsaDashboardViewModel.notificationCount.collectAsStateWithLifecycle()
    val progressBar by nsaDashboardViewModel.progressBar.collectAsStateWithLifecycle()
    val shimmerLoading by nsaDashboardViewModel.shimmerLoading.collectAsStateWithLifecycle()
    val homeIsRefreshing by nsaDashboardViewModel.isDashboardRefreshing.collectAsStateWithLifecycle()
    val myLinesIsRefreshing by nsaDashboardViewModel.isMyLinesRefreshing.collectAsStateWithLifecycle()
    val moreMenuIsRefreshing by nsaDashboardViewModel.isMoreMenuRefreshing.collectAsStateWithLifecycle()
    val route = currentRoute.value

    // Tab titles, used as toolbar title fallbacks.
    val homeTitle = stringResource(id = R.string.home)
    val myLinesTitle = stringResource(id = R.string.my_lines)
    val supportTitle = stringResource(id = R.string.support)
    val moreTitle = stringResource(id = R.string.more)

    // Register a reload handler that refetches the SDUI data of the current tab.
    LaunchedEffect(route) {
        SduiNavigator.onReloadData = {
            // This reads currentRoute at call time, not the captured route, so a reload targets
            // whichever tab is showing when it fires. Every other route, including "support",
            // reloads the dashboard.
            when (currentRoute.value) {
                "my_lines" -> nsaDashboardViewModel.fetchMyLinesSduiJson()
                "more"     -> nsaDashboardViewModel.fetchMoreMenuSduiJson()
                else       -> nsaDashboardViewModel.fetchDashboardSduiJson()
            }
        }
    }

    // Register the logout handler, which navigates to the logoff destination.
    LaunchedEffect(Unit) {
        SduiNavigator.onLogout = {
            nsaDashboardViewModel.navigateTo(NavigatorDest("logoff"))
        }
    }

    // Register the tab-switch handler so SDUI actions (e.g. "MyLines", "Dashboard",
    // "More", "Support") switch the bottom nav bar to the matching tab.
    LaunchedEffect(Unit) {
        SduiNavigator.onNavigateToNativeTab = onNavigateToNativeTab@{ targetPage ->
            // Legacy targets open their own screens instead of switching tabs.
            // "giveFeedback"       → legacyFeedback
            // "lineLock"           → legacyLineLock
            // "InboxNotifications" → legacyMessageCenter
            when (targetPage) {
                "giveFeedback" -> {
                    nsaDashboardViewModel.navigateTo(NavigatorDest("legacyFeedback"))
                    // Returning here keeps legacy targets out of the tab mapping below, so the
                    // current tab stays as it is.
                    return@onNavigateToNativeTab
                }
                "lineLock" -> {
                    nsaDashboardViewModel.navigateTo(NavigatorDest("legacyLineLock"))
                    return@onNavigateToNativeTab
                }
                "InboxNotifications" -> {
                    nsaDashboardViewModel.navigateTo(NavigatorDest("legacyMessageCenter"))
                    return@onNavigateToNativeTab
                }
            }

            // "MyLines" and "MyPlans" both open my_lines. "Dashboard, Home" matches only that
            // exact combined string. Any unrecognised name maps to null and leaves the tab
            // unchanged.
            val targetRoute = when (targetPage) {
                "MyLines" -> "my_lines"
                "MyPlans" -> "my_lines"
                "Support" -> "support"
                "More" -> "more"
                "Dashboard, Home" -> "home"
                "Dashboard" -> "home"
                else -> null
            }
            // The write is skipped when the tab is already active, so it causes no state change
            // and no recompute of the route-keyed title and tracking.
            if (targetRoute != null && targetRoute != currentRoute.value) {
                currentRoute.value = targetRoute
            }
        }
    }
    // Resolve the toolbar title for the current route and report the page view to Tealium.
    val toolbarTitle = remember(route, when (route) { "my_lines" -> myLinesJsonState; "more" -> moreMenuJsonState; "support" -> null; else -> dashboardJsonState }, homeTitle, myLinesTitle, supportTitle, moreTitle) {
        // This runs inside remember, so it repeats whenever any key changes, which covers only the
        // JSON of the tab on screen. Each run sends a Tealium view and sets currentPageConfig
        // again, not only on a tab switch. Any unknown route falls back to home.
        when (route) {
            "home" -> {
                if (dashboardJsonState is SduiUiState.Success) {
                    val pageConfig = nsaDashboardViewModel.extractPageConfigFromJson((dashboardJsonState as SduiUiState.Success).json)
                    // This sets the page config that SduiActionManager holds for the visible tab.
                    // A tab whose state is not Success leaves the previous tab's config in place.
                    SduiActionManager.currentPageConfig = pageConfig
                    pageConfig?.pageTracking?.let { TealiumHelper.trackView(it.description ?: "account home", it.pageName ?: "account:home", it.flowName ?: "my account", it.customerEmailHashed, it.customerMdnHashed, it.accountId, it.autoPayEnrollSelected) }
                    pageConfig?.pageTitle ?: homeTitle
                } else homeTitle
            }
            "my_lines" -> {
                if (myLinesJsonState is SduiUiState.Success) {
                    val pageConfig = nsaDashboardViewModel.extractPageConfigFromJson((myLinesJsonState as SduiUiState.Success).json)
                    SduiActionManager.currentPageConfig = pageConfig
                    pageConfig?.pageTracking?.let { TealiumHelper.trackView(it.description ?: "my lines", it.pageName ?: "account:my lines", it.flowName ?: "my account", it.customerEmailHashed, it.customerMdnHashed, it.accountId, it.autoPayEnrollSelected) }
                    pageConfig?.pageTitle ?: myLinesTitle
                } else myLinesTitle
            }
            "support" -> {
                // Support has no SDUI JSON here, so it reuses whatever tracking the last page
                // config left. When there is none, only the page names are sent.
                val tracking = SduiActionManager.getCurrentPageTracking()
                if (tracking == null) {
                    TealiumHelper.trackView("support", "account:support", "my account")
                } else {
                    TealiumHelper.trackView("support", "account:support", "my account", tracking.customerEmailHashed, tracking.customerMdnHashed, tracking.accountId, tracking.autoPayEnrollSelected)
                }
                supportTitle
            }
            "more" -> {
                if (moreMenuJsonState is SduiUiState.Success) {
                    val pageConfig = nsaDashboardViewModel.extractPageConfigFromJson((moreMenuJsonState as SduiUiState.Success).json)
                    SduiActionManager.currentPageConfig = pageConfig
                    pageConfig?.pageTracking?.let { TealiumHelper.trackView(it.description ?: "menu", it.pageName ?: "menu:more", it.flowName ?: "menu", it.customerEmailHashed, it.customerMdnHashed, it.accountId, it.autoPayEnrollSelected) }
                    pageConfig?.pageTitle ?: moreTitle
                } else moreTitle
            }
            else -> {
                if (dashboardJsonState is SduiUiState.Success) {
                    val pageConfig = nsaDashboardViewModel.extractPageConfigFromJson((dashboardJsonState as SduiUiState.Success).json)
                    SduiActionManager.currentPageConfig = pageConfig
                    pageConfig?.pageTracking?.let { TealiumHelper.trackView(it.description ?: "account home", it.pageName ?: "account:home", it.flowName ?: "my account", it.customerEmailHashed, it.customerMdnHashed, it.accountId, it.autoPayEnrollSelected) }
                    pageConfig?.pageTitle ?: homeTitle
                } else homeTitle
            }
        }
    }

    // First nav item of the dashboard page, recomputed only when the dashboard JSON changes.
    val dashboardNavItem = remember(dashboardJsonState) {
        if (dashboardJsonState is SduiUiState.Success) {
            // This is null when the dashboard is not yet Success or its nav data is empty, and the
            // top bar receives that null.
            nsaDashboardViewModel.extractPageConfigFromJson((dashboardJsonState as SduiUiState.Success).json)?.navData?.firstOrNull()
        } else null
    }

    MaterialTheme {
        Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = { NSAReImaginationAppTopBar(focusRequester, toolbarTitle, scrollBehavior, dashboardNavItem) },
            bottomBar = {
                NSAReImaginationAppBottomBar(
                    nsaDashboardViewModel = nsaDashboardViewModel,
                    shimmerLoading        = shimmerLoading,
                    currentRoute          = currentRoute
                )
            },
            content = { innerPadding ->
                NSAReImaginationAppBody(
                    innerPadding = innerPadding,
                    supportViewModel = supportViewModel,
                    nsaDashboardViewModel = nsaDashboardViewModel,
                    currentRoute = currentRoute,
                    homeIsRefreshing = homeIsRefreshing,
                    dashboardJsonState = dashboardJsonState,
                    myLinesIsRefreshing = myLinesIsRefreshing,
                    myLinesJsonState = myLinesJsonState,
                    moreMenuIsRefreshing = moreMenuIsRefreshing,
                    moreMenuJsonState = moreMenuJsonState,
                    notificationCount = notificationCount,
                    shimmerLoading = shimmerLoading
                )
            }
        )
            // It is drawn after the Scaffold in the same Box, so the overlay sits above the bars
            // and content.
            if (progressBar) {
                RenderProgressBar()
            }
        }  // Box
    }  // MaterialTheme
}

@Composable
internal fun RenderProgressBar() {
    // The empty pointerInput makes this full-screen box a hit target. Touches during loading land
    // here instead of on the screen beneath.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit, ProgressBarPointerInput),
        contentAlignment = Alignment.Center
    ) {
        CustomProgressBar()
    }
}

@Composable
internal fun RenderSdui(actualJson: String) {
    // Parse once per unique json string. On parse failure, or when the start
    // page can't be resolved, show the SDUI error UI instead.
    val context = LocalContext.current
    // SDUIParser needs Context — create from current Compose context.
    val sduiParser = remember(context) { SDUIParser(context) }
    // This is keyed only on the JSON text. A null result falls through to the error view below.
    val rootResponse: RootResponse? = remember(actualJson) {
        sduiParser.parseFromString(actualJson)
    }
    // Resolve the start page's PageConfig using `usePage`.
    val homePage: PageConfig? = rootResponse?.let { rr ->
        rr.usePage?.let { rr.pages?.get(it) }
    }

    // Both usePage and a matching entry in pages are required. pageState and dialogPageState are
    // keyed on homePage, so new JSON with a different start page resets both to it. showDialog is
    // keyed on homePage too, so its initial value follows the current start page.
    if (rootResponse != null && homePage != null) {
        // `pageState` drives the page currently rendered on screen. It starts at
        // the start page and is replaced by the navigateToPage handler below.
        val pageState = remember(homePage) { mutableStateOf(homePage) }

        // Whether the start page is marked full-screen.
        val showFullScreen = homePage.showFullScreen ?: false

        // `showDialog` drives the full-screen modal overlay. It starts as true when
        // the start page is marked full-screen, is set to true by presentUsePage
        // and to false on dismiss.
        val showDialog = remember(homePage) { mutableStateOf(showFullScreen) }

        // `dialogPageState` holds the PageConfig shown in the dialog, separate from pageState.
        val dialogPageState = remember(homePage) { mutableStateOf(homePage) }

        // Latest pages map, read by the callbacks below.
        val pagesState = rememberUpdatedState(rootResponse.pages)

        // The handlers are registered again whenever the start page changes. They see newer JSON because
        // they read pages through pagesState, which rememberUpdatedState keeps current.
        DisposableEffect(homePage) {
            // Wire presentUsePage callbacks: resolves page by id, shows modal, dismisses.
            SduiActionManager.onPresentUsePage = { pageId ->
                pagesState.value?.get(pageId)?.let { resolvedPage ->
                    dialogPageState.value = resolvedPage
                    // Ids missing from pages are ignored, and the dialog stays in its previous
                    // state.
                    showDialog.value = true
                }
            }
            SduiActionManager.onDismissUsePage = {
                showDialog.value = false
            }
            // Switch the rendered page when navigateToPage targets a known page id;
            // unknown ids are ignored.
            SduiNavigator.onNavigateToPage = { targetPage ->
                pagesState.value?.get(targetPage)?.let { targetConfig ->
                    pageState.value = targetConfig
                }
            }

            onDispose { }
        }

        // Render the page inline only when the start page is not marked full-screen.
        if (!showFullScreen) {
        DynamicPage(pageState.value)
        }

        // Modal Dialog — rendered on top of the inline page, not dismissable by
        // back press or outside click, and not limited to the platform default width.
        if (showDialog.value) {
            // Back press and outside clicks are disabled, so the modal closes through the
            // dismissUsePage handler.
            Dialog(
                onDismissRequest = { showDialog.value = false },
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                    usePlatformDefaultWidth = false,
                ),
            ) {
                // Fill the dialog with a white surface.
                Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
                    // This shows dialogPageState, not pageState, so navigateToPage changes the
                    // inline page but never the modal's content.
                    DialogPageContent(dialogPageState)
                }
            }
        }
    } else {
        // An empty callback is passed to the error view.
        NSASduiErrorView({})
    }
}
