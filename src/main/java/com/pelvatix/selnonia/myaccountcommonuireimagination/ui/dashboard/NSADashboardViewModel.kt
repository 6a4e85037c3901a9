/*
 * Loads three server-driven UI pages (dashboard, my lines, more menu) through the injected
 * dashboard service and publishes each one as a StateFlow of SduiUiState. A single combine
 * collector turns the three states into one status, and that status drives the progress bar, the
 * shimmer, one-shot deep-link navigation and the queued snackbar. The init block points the global
 * SduiNavigator callbacks at LiveData navigation events, and onCleared detaches them only if they
 * are still this instance's. A 401 or 402 from any page clears every page state and routes to
 * "logoff". The pull-to-refresh variants raise per-page refreshing flags, which stop the collector
 * from showing the full-screen loaders.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.dashboard.INSADashboardService
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.getSduiBaseUrl
import com.selnonia.sdui.models.Action
import com.selnonia.sdui.models.Container
import com.selnonia.sdui.models.PageConfig
import com.selnonia.sdui.models.UIComponent
import com.selnonia.sdui.navigation.SduiActionManager
import com.selnonia.sdui.navigation.SduiNavigator
import com.selnonia.sdui.parser.SDUIParser
import com.urbanairship.messagecenter.InboxListener
import com.urbanairship.messagecenter.MessageCenter
import com.pelvatix.nsafr.services.IFRService
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels.NavigateToNativeMessage
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels.SnackBarUiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Hilt supplies the application Context, which is used to build SDUIParser instances and to
 * dispatch actions to SduiActionManager.
 */
@HiltViewModel
class NSADashboardViewModel @Inject constructor(
    private val selnoniaLogger: SelnoniaLogger,
    private val frService: IFRService,

    @param:ApplicationContext private val context: Context,

    private val nsaDashboardService: INSADashboardService
) : ViewModel() {

    // ── State ─────────────────────────────────────────────────────────────────

    private val _progressBar = MutableStateFlow(false)
    /**
     * True while the full-screen progress indicator should show; the combine collector and the
     * dashboard fetch both write it.
     */
    val progressBar: StateFlow<Boolean> = _progressBar

    /**
     * Shimmer placeholder flag; it follows the same show and dismiss paths as progressBar.
     */
    private val _shimmerLoading = MutableStateFlow(false)
    val shimmerLoading: StateFlow<Boolean> = _shimmerLoading

    /**
     * Starts as a default NavigatorDest(); navigateTo, onLoginSuccess ("dashboard") and
     * handleUnauthorized ("logoff") replace it.
     */
    private val _route = MutableLiveData(NavigatorDest())
    val route: LiveData<NavigatorDest> = _route

    // region ── SDUI Page States ────────────────────────────────────────────────

    private val _dashboardJsonState = MutableStateFlow<SduiUiState>(SduiUiState.Idle)
    /**
     * Each page state starts Idle, moves to Loading when a fetch begins, then ends as
     * Success(json) or Error(message), or back to Idle through clearSduiStates.
     */
    val dashboardJsonState: StateFlow<SduiUiState> = _dashboardJsonState

    private val _myLinesJsonState = MutableStateFlow<SduiUiState>(SduiUiState.Idle)
    val myLinesJsonState: StateFlow<SduiUiState> = _myLinesJsonState

    private val _moreMenuJsonState = MutableStateFlow<SduiUiState>(SduiUiState.Idle)
    val moreMenuJsonState: StateFlow<SduiUiState> = _moreMenuJsonState

    // endregion

    // region ── Message Center Notification Count ──────────────────────────────
    private val _notificationCount = MutableStateFlow(0)
    /**
     * Unread Message Center count, written by the inbox listener, the init block and
     * refreshNotificationCount.
     */
    val notificationCount: StateFlow<Int> = _notificationCount
    // endregion

    // region ── Per-flow Pull-to-Refresh States (async, no shimmer) ─────────────

    private val _isDashboardRefreshing = MutableStateFlow(false)
    /**
     * Each refreshing flag is true only while its refresh coroutine runs; while any of them is
     * true the combine collector does not show the progress bar or shimmer.
     */
    val isDashboardRefreshing: StateFlow<Boolean> = _isDashboardRefreshing

    private val _isMyLinesRefreshing = MutableStateFlow(false)
    val isMyLinesRefreshing: StateFlow<Boolean> = _isMyLinesRefreshing

    private val _isMoreMenuRefreshing = MutableStateFlow(false)
    val isMoreMenuRefreshing: StateFlow<Boolean> = _isMoreMenuRefreshing

    // endregion

    // ── Completed Navigation Events (post-page-load actions) ──────────────
    // Using LiveData (not StateFlow) so repeated identical events are still
    // delivered instead of being conflated.

    private val _navWebViewEvent = MutableLiveData<NavWebViewEvent?>(null)
    /**
     * Set by the web-view callback registered in init, with the URL already resolved through
     * fullUrl.
     */
    val navWebViewEvent: LiveData<NavWebViewEvent?> = _navWebViewEvent

    private val _navBrowserEvent = MutableLiveData<NavBrowserEvent?>(null)
    val navBrowserEvent: LiveData<NavBrowserEvent?> = _navBrowserEvent

    private val _navInternalBrowserEvent = MutableLiveData<NavInternalBrowserEvent?>(null)
    val navInternalBrowserEvent: LiveData<NavInternalBrowserEvent?> = _navInternalBrowserEvent

    /**
     * Holds the tab id passed to the native-tab callback from init.
     */
    private val _navNativeTabEvent = MutableLiveData<NavNativeTabEvent?>(null)

    private val _successSnackBarState =
        MutableStateFlow<SnackBarUiMessage>(SnackBarUiMessage.defaultState)
    /**
     * A message queued here has shouldDisplayMessage=false until displaySnackBarMessageAfterLoader
     * flips it to true once loading has settled.
     */
    val successSnackBarState: StateFlow<SnackBarUiMessage> = _successSnackBarState

    private val _navigateToNativeState =
        MutableStateFlow<NavigateToNativeMessage>(NavigateToNativeMessage.defaultState)
    /**
     * Replaced wholesale by onQueueToNavigateToNative; it keeps defaultState until then.
     */
    val successNavigateToNative: StateFlow<NavigateToNativeMessage> = _navigateToNativeState

    // ── Dismissed Pega Cards (per-page, reset on refresh) ────────────
    // Key: lineId, Value: set of dismissed card indices

    private val _dismissedPegaIndices = MutableStateFlow<Map<String, Set<Int>>>(emptyMap())
    /**
     * Cleared whenever the dashboard is fetched or refreshed and by clearSduiStates, so indices
     * never carry over to new dashboard data.
     */
    val dismissedPegaIndices: StateFlow<Map<String, Set<Int>>> = _dismissedPegaIndices

    /**
     * Builds a new map and a new set on each call so the StateFlow sees a changed value; for
     * example {"L1":{0}} plus dismiss("L1", 2) gives {"L1":{0,2}}, while repeating an index gives
     * an equal map and no emission.
     */
    fun dismissPegaCard(lineId: String, index: Int) {
        val current = _dismissedPegaIndices.value[lineId] ?: emptySet()
        _dismissedPegaIndices.value = _dismissedPegaIndices.value + (lineId to (current + index))
    }


    // endregion

    // ── Init ──────────────────────────────────────────────────────────────────
    var deepLinkFlowName: String? = null
    /**
     * Becomes true after a successful dashboard fetch or when all three pages reach Success, and
     * false again in clearSduiStates; performAccountDetailsRequest checks it to decide whether to
     * refetch.
     */
    var isSduiDataLoaded: Boolean = false
        private set


    /** Callback invoked once SDUI loading settles, to mark the welcome screen as seen. */
    var onMarkWelcomeScreenAsSeen: (() -> Unit)? = null

    /**
     * Reads the unread count in a coroutine on every inbox update; it is added in init and removed
     * in onCleared.
     */
    private val inboxListener = InboxListener {
        viewModelScope.launch {
            _notificationCount.value = MessageCenter.shared().inbox.getUnreadCount()
        }
    }

    /**
     * The callbacks are assigned first because the own*Callback properties declared after this
     * block capture them during construction.
     */
    init {
        // Route navigation requests raised by SDUI actions to one-time LiveData events.
        SduiNavigator.onNavigateToWebView = { flowName, url, flowTitle ->
            _navWebViewEvent.value = NavWebViewEvent(
                flowName = flowName,
                url = fullUrl(url),   // Resolves relative paths against sduiBaseUrl
                flowTitle = flowTitle
            )
        }

        // The browser event gets the same relative-path resolution as the web-view event.
        SduiNavigator.onNavigateToBrowser = { url ->
            _navBrowserEvent.value = NavBrowserEvent(
                url = fullUrl(url)   // Resolves relative paths against sduiBaseUrl
            )
        }

        // The internal-browser event carries both the resolved URL and the flow name.
        SduiNavigator.onNavigateToInternalBrowser = { url, flowName ->
            _navInternalBrowserEvent.value = NavInternalBrowserEvent(
                url = fullUrl(url),
                flowName = flowName
            )
        }

        // Native tab switch requested by an SDUI action.
        SduiNavigator.onNavigateToNativeTab = { tabId ->
            _navNativeTabEvent.value = NavNativeTabEvent(tabId)
        }

        // ── Centralized SDUI Data Loading ────────────────────────────
        // Observes all three SDUI state flows simultaneously via combine().
        //   • Any Loading        → show progress bar + shimmer (not during pull-to-refresh)
        //   • All three Success  → dismiss progress bar, handle deep-links,
        //                          set isSduiDataLoaded = true, snackbars
        //   • None loading, one Error → dismiss progress bar and shimmer
        //   • Other settled mixes (Success/Idle) → dismiss progress bar and shimmer
        viewModelScope.launch {
            // combine emits whenever any of the three flows changes, and the mapped statuses are
            // not deduplicated, so a branch below can run again for the same status, for example
            // when one Success page is replaced by another Success.
            combine(
                _dashboardJsonState,
                _myLinesJsonState,
                _moreMenuJsonState
            ) { dashboard, myLines, moreMenu ->
                when {
                    // The checks run in priority order, Loading, then all Success, then any Error,
                    // then Settled; for example (Success, Error, Loading) gives "Loading", and
                    // once the last page becomes Success the result is "Error".
                    dashboard is SduiUiState.Loading ||
                            myLines is SduiUiState.Loading ||
                            moreMenu is SduiUiState.Loading -> "Loading"

                    dashboard is SduiUiState.Success &&
                            myLines is SduiUiState.Success &&
                            moreMenu is SduiUiState.Success -> "Success"

                    dashboard is SduiUiState.Error ||
                            myLines is SduiUiState.Error ||
                            moreMenu is SduiUiState.Error -> "Error"

                    else -> "Settled"
                }
            }
                .collect { status ->
                    when (status) {
                        "Loading" -> {
                            // Pull-to-refresh shows only its own refresh indicator.
                            if (!_isDashboardRefreshing.value && !_isMyLinesRefreshing.value &&
                                !_isMoreMenuRefreshing.value
                            ) {
                                // The refresh functions set their flag before launching the fetch,
                                // so the flag is already true when the Loading state arrives here.
                                showProgressBar()
                                showShimmerLoading()
                            }
                        }

                        "Settled" -> {
                            // "Settled" covers all-Idle, for instance after clearSduiStates, as
                            // well as mixes of Success and Idle.
                            dismissProgressBar()
                            dismissShimmerLoading()
                        }

                        // A page that failed has settled too: its error view must not stay
                        // under the loaders.
                        "Error" -> {
                            // The loaders are dismissed here because a failed page has settled
                            // too, and its error view must not stay hidden under them.
                            dismissProgressBar()
                            dismissShimmerLoading()
                        }

                        "Success" -> {
                            // The deep link is read and then cleared so that a later "Success"
                            // emission does not navigate to it a second time.
                            val intentLink = deepLinkFlowName
                            deepLinkFlowName = null
                            // Set again here because a Success reached through the refresh path
                            // does not set this flag on its own.
                            isSduiDataLoaded = true
                            // Dismiss the loaders before deep-link navigation so they
                            // never cover the deep-link screen.
                            dismissProgressBar()
                            dismissShimmerLoading()
                            // This callback can fire several times, since the dashboard fetch's
                            // finally block and performAccountDetailsRequest call it as well.
                            onMarkWelcomeScreenAsSeen?.invoke()
                            // A null or empty deep-link name skips navigation.
                            if (intentLink?.isNotEmpty() == true) {
                                // All three pages are Success at this point, so
                                // handleFlowNavigation can search every one of them.
                                handleFlowNavigation(intentLink)
                            }
                            // The snackbar is released only after the loaders and any deep-link
                            // dispatch, so it shows on top of the final screen.
                            displaySnackBarMessageAfterLoader()
                        }
                    }
                }
        }



        // Seeds the unread count once; later changes arrive through the inbox listener.
        viewModelScope.launch {
            _notificationCount.value = MessageCenter.shared().inbox.getUnreadCount()
        }

        //region For Message Center Updates
        MessageCenter.shared().inbox.addListener(inboxListener)
        //endregion

    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so these fields capture
     * the lambdas assigned in init; onCleared compares them by identity so that it leaves alone
     * callbacks installed later by another instance.
     */
    private val ownWebViewCallback = SduiNavigator.onNavigateToWebView
    private val ownBrowserCallback = SduiNavigator.onNavigateToBrowser
    private val ownInternalBrowserCallback = SduiNavigator.onNavigateToInternalBrowser
    private val ownNativeTabCallback = SduiNavigator.onNavigateToNativeTab

    /**
     * Clears each global callback only when it still holds this instance's lambda, then detaches
     * the inbox listener.
     */
    override fun onCleared() {
        if (SduiNavigator.onNavigateToWebView === ownWebViewCallback) SduiNavigator.onNavigateToWebView = null
        if (SduiNavigator.onNavigateToBrowser === ownBrowserCallback) SduiNavigator.onNavigateToBrowser = null
        if (SduiNavigator.onNavigateToInternalBrowser === ownInternalBrowserCallback) SduiNavigator.onNavigateToInternalBrowser = null
        if (SduiNavigator.onNavigateToNativeTab === ownNativeTabCallback) SduiNavigator.onNavigateToNativeTab = null
        MessageCenter.shared().inbox.removeListener(inboxListener)
        super.onCleared()
    }

    /**
     * Ensures [url] is a fully-qualified URL.
     *
     * SDUI actions may provide relative paths like `/accounts/overview` instead of
     * absolute URLs; these are resolved against [sduiBaseUrl].
     */
    private fun fullUrl(url: String): String {
        val base = getSduiBaseUrl()
        if (url.isEmpty()) return base
        return when {
            url.startsWith("http://") || url.startsWith("https://") -> url
            // Path relative to the base URL root, e.g. /accounts/dashboard → base + /accounts/dashboard
            url.startsWith("/") -> base + url
            else -> "$base/$url"
        }
    }

    // ── Auth guard ────────────────────────────────────────────────────────

    private fun isUserAuthenticatedAndNSAEnabled(): Boolean {
        // Both conditions must hold; the fetch and refresh entry points check this guard and
        // return early without changing any state.
        return GlobalOauthValues.isLoggedIn() && GlobalLibraryValues.isNSAEnabled()
    }

    // ── Emit helpers ──────────────────────────────────────────────────────────

    fun performAccountDetailsRequest(accountId: String) {
        // Logs the account id, then either just releases the queued snackbar or, when no page data
        // has loaded yet, loads the pages one after another in this single coroutine.
        selnoniaLogger.add(
            NSADashboardViewModel::class.simpleName ?: "NSADashboardViewModel",
            "performAccountDetailsRequest", "accountId: $accountId"
        )

        viewModelScope.launch {
            if (isSduiDataLoaded) {
                displaySnackBarMessageAfterLoader()
            } else { // Just in case the SDUI data is not loaded due to any reason
                // The dashboard fetch is suspended on before the snackbar check, so the snackbar
                // is only released after that fetch has finished.
                doFetchDashboardSduiJson()
                displaySnackBarMessageAfterLoader()
                // showProgress=false only stops these calls from toggling the progress bar
                // themselves; their Loading states still reach the combine collector.
                doFetchMoreMenuSduiJson(false)
                doFetchMyLinesSduiJson(false)
            }

            // After SDUI data is loaded, mark the welcome screen as seen
            onMarkWelcomeScreenAsSeen?.invoke()
        }
    }

    private fun showProgressBar() {
        _progressBar.value = true
    }

    private fun dismissProgressBar() {
        _progressBar.value = false
    }

    private fun showShimmerLoading() {
        _shimmerLoading.value = true
    }

    private fun dismissShimmerLoading() {
        _shimmerLoading.value = false
    }

    /**
     * Called with no argument it resets the route to a default NavigatorDest.
     */
    fun navigateTo(route: NavigatorDest = NavigatorDest()) {
        _route.value = route
    }

    fun onQueueToDisplaySnackBarMessage(snackBarUiMessage: SnackBarUiMessage) {
        // The message is stored hidden; it only becomes visible when
        // displaySnackBarMessageAfterLoader runs after a load.
        _successSnackBarState.value = snackBarUiMessage.copy(shouldDisplayMessage = false)
    }

    fun onQueueToNavigateToNative(navigateUIMessage: NavigateToNativeMessage) {
        _navigateToNativeState.value = navigateUIMessage.copy()
    }

    fun dismissSnackBarMessage() {
        // Resets to defaultState, so nothing stays queued for the next load.
        _successSnackBarState.value = SnackBarUiMessage.defaultState
    }

    private fun displaySnackBarMessageAfterLoader() {
        // The check is compared with true, so a null result counts as nothing to display.
        if (SnackBarUiMessage.isMessageAvailableToDisplay(_successSnackBarState.value) == true) {
            _successSnackBarState.value = _successSnackBarState.value.copy(shouldDisplayMessage = true)
        }
    }

    /**
     * Setting all three pages to Idle makes the collector report "Settled"; a refresh coroutine
     * that is still running will still clear its own flag in its finally block.
     */
    fun clearSduiStates() {
        _dashboardJsonState.value = SduiUiState.Idle
        _myLinesJsonState.value = SduiUiState.Idle
        _moreMenuJsonState.value = SduiUiState.Idle
        _isDashboardRefreshing.value = false
        _isMyLinesRefreshing.value = false
        _isMoreMenuRefreshing.value = false
        isSduiDataLoaded = false
        _dismissedPegaIndices.value = emptyMap()
        dismissProgressBar()
        dismissShimmerLoading()
    }

    // ── 401 handling (centralized) ────────────────────────────────────────

    private fun handleUnauthorized(source: String, responseCode: Int) {
        // Both 401 and 402 lead here, and the failing page ends up Idle instead of Error because
        // clearSduiStates resets every page.
        selnoniaLogger.add(
            NSADashboardViewModel::class.simpleName ?: "NSADashboardViewModel",
            "Unauthorized", "$source returned $responseCode"
        )
        // The states are cleared before the route changes, so no stale page data remains when the
        // logoff destination is observed.
        clearSduiStates()
        // Navigate to logoff
        _route.value = NavigatorDest("logoff")
    }

    // ── First-load orchestration ──────────────────────────────────────────
    // Called after login succeeds: loads the dashboard, then navigates to it.

    fun onLoginSuccess() {
        // Uses the variant without progress bar and without the auth guard, and sets the route to
        // "dashboard" after the fetch returns, whatever its outcome.
        viewModelScope.launch {
            fetchDashboardSduiJsonWithoutProgressBar()
            _route.value = NavigatorDest("dashboard")
        }
    }

    // region ── SDUI Data Fetch Functions ──────────────────────────────────────

    private suspend fun doFetchDashboardSduiJson() {
        // When the guard fails, the method returns before the try block, so the finally block
        // (loader dismissal and the welcome callback) does not run.
        if (!isUserAuthenticatedAndNSAEnabled()) {
            selnoniaLogger.add(
                NSADashboardViewModel::class.simpleName ?: "NSADashboardViewModel",
                "fetchDashboardSduiJson", "Skipped: User not authenticated or NSA not enabled"
            )
            return
        }

        // Loading is set first, so the collector sees the new page state before this method turns
        // on the shimmer and progress bar itself.
        _dashboardJsonState.value = SduiUiState.Loading
        // Clear previous page's dismissed card indices so fresh data renders correctly
        _dismissedPegaIndices.value = emptyMap()
        // Only show shimmer for dashboard (main) flow
        showShimmerLoading()
        // Also show progress bar during API call
        showProgressBar()
        try {
            // The first call sends "initial"; the flag is cleared only after a successful
            // response, so a failed first call is retried with "initial" again.
            val isFirstCall = GlobalOauthValues.isFirstDashboardApiCall()
            val commandType = if (isFirstCall) "initial" else null  // "initial" on first call, null afterwards
            val response = nsaDashboardService.dashboardUIJson(commandType)
            if (response.isSuccessful) {
                if (isFirstCall) {
                    GlobalOauthValues.setFirstDashboardApiCall(false)
                }
                // The body's string form is used as the JSON; a null body becomes "" and is
                // reported as an Error.
                val json = response.body()?.toString() ?: ""
                if (json.isNotEmpty()) {
                    _dashboardJsonState.value = SduiUiState.Success(json)
                    // Dashboard success alone marks the data as loaded, even while the other two
                    // pages are still unfetched.
                    isSduiDataLoaded = true
                } else {
                    _dashboardJsonState.value = SduiUiState.Error("Empty dashboard JSON")
                }
            } else {
                val code = response.code()
                // 401 and 402 are both handled as unauthorized; any other failing code becomes an
                // Error carrying the code and the message.
                if (code == 401 || code == 402) {
                    handleUnauthorized("dashboardUIJson", code)
                } else {
                    _dashboardJsonState.value =
                        SduiUiState.Error("Dashboard error: code=$code msg=${response.message()}")
                }
            }
        } catch (e: Throwable) {
            // Any Throwable from the call or the body handling ends as an Error state carrying its
            // message.
            _dashboardJsonState.value = SduiUiState.Error("Dashboard exception: ${e.message}")
        } finally {
            // The finally block dismisses both loaders whatever the outcome, even when the
            // collector would keep them shown for another page that is still Loading.
            dismissProgressBar()
            dismissShimmerLoading()

            // Once SDUI has loaded (or errored), mark the welcome screen as seen.
            onMarkWelcomeScreenAsSeen?.invoke()
        }
    }

    /**
     * This fetch never shows the shimmer; showProgress only controls whether it toggles the
     * progress bar.
     */
    private suspend fun doFetchMyLinesSduiJson(showProgress: Boolean = true) {
        if (!isUserAuthenticatedAndNSAEnabled()) {
            selnoniaLogger.add(
                NSADashboardViewModel::class.simpleName ?: "NSADashboardViewModel",
                "fetchMyLinesSduiJson", "Skipped: User not authenticated or NSA not enabled"
            )
            return
        }

        _myLinesJsonState.value = SduiUiState.Loading
        // The show and the dismissal in finally are guarded by the same flag, so they stay paired.
        if (showProgress) showProgressBar()
        try {
            val response = nsaDashboardService.myLinesUIJson()
            if (response.isSuccessful) {
                val json = response.body()?.toString() ?: ""
                if (json.isNotEmpty()) {
                    _myLinesJsonState.value = SduiUiState.Success(json)
                } else {
                    _myLinesJsonState.value = SduiUiState.Error("Empty my-lines JSON")
                }
            } else {
                val code = response.code()
                if (code == 401 || code == 402) {
                    handleUnauthorized("myLinesUIJson", code)
                } else {
                    _myLinesJsonState.value =
                        SduiUiState.Error("My-lines error: code=$code msg=${response.message()}")
                }
            }
        } catch (e: Throwable) {
            _myLinesJsonState.value = SduiUiState.Error("My-lines exception: ${e.message}")
        } finally {
            if (showProgress) dismissProgressBar()
        }
    }

    /**
     * Same flow as the my-lines fetch, pointed at moreMenuUIJson and the more-menu state.
     */
    private suspend fun doFetchMoreMenuSduiJson(showProgress: Boolean = true) {
        if (!isUserAuthenticatedAndNSAEnabled()) {
            selnoniaLogger.add(
                NSADashboardViewModel::class.simpleName ?: "NSADashboardViewModel",
                "fetchMoreMenuSduiJson", "Skipped: User not authenticated or NSA not enabled"
            )
            return
        }

        _moreMenuJsonState.value = SduiUiState.Loading
        if (showProgress) showProgressBar()
        try {
            val response = nsaDashboardService.moreMenuUIJson()
            if (response.isSuccessful) {
                val json = response.body()?.toString() ?: ""
                if (json.isNotEmpty()) {
                    _moreMenuJsonState.value = SduiUiState.Success(json)
                } else {
                    _moreMenuJsonState.value = SduiUiState.Error("Empty more-menu JSON")
                }
            } else {
                val code = response.code()
                if (code == 401 || code == 402) {
                    handleUnauthorized("moreMenuUIJson", code)
                } else {
                    _moreMenuJsonState.value =
                        SduiUiState.Error("More-menu error: code=$code msg=${response.message()}")
                }
            }
        } catch (e: Throwable) {
            _moreMenuJsonState.value = SduiUiState.Error("More-menu exception: ${e.message}")
        } finally {
            if (showProgress) dismissProgressBar()
        }
    }

    /**
     * These public wrappers launch the suspend fetches in viewModelScope, so they are cancelled
     * together with the ViewModel.
     */
    fun fetchDashboardSduiJson() {
        viewModelScope.launch { doFetchDashboardSduiJson() }
    }

    fun fetchMyLinesSduiJson() {
        viewModelScope.launch { doFetchMyLinesSduiJson() }
    }

    fun fetchMoreMenuSduiJson() {
        viewModelScope.launch { doFetchMoreMenuSduiJson() }
    }

    // endregion

    // region ── Per-flow Pull-to-Refresh (async, no shimmer) ───────────────────

    /** Async refresh for dashboard flow — no shimmer, only refresh indicator */
    fun refreshDashboard() {
        // Checks authentication here because the fetch variant it calls has no guard of its own.
        if (!isUserAuthenticatedAndNSAEnabled()) {
            selnoniaLogger.add(
                NSADashboardViewModel::class.simpleName ?: "NSADashboardViewModel",
                "refreshDashboard", "Skipped: User not authenticated or NSA not enabled"
            )
            return
        }
        // Two quick pulls: the first sets the flag, and the second sees it is still true and
        // returns without starting another fetch.
        if (_isDashboardRefreshing.value) return  // debounce — ignore while a refresh is running
        _isDashboardRefreshing.value = true
        viewModelScope.launch {
            try {
                // The fetch turns its own errors into state, so this catch is only a fallback; the
                // flag is cleared in finally either way.
                fetchDashboardSduiJsonWithoutProgressBar()
            } catch (e: Throwable) {
            } finally {
                _isDashboardRefreshing.value = false
            }
        }
    }

    /** Async refresh for my-lines flow — no shimmer, only refresh indicator */
    fun refreshMyLines() {
        // Same guard, debounce and flag handling as refreshDashboard, for the my-lines page.
        if (!isUserAuthenticatedAndNSAEnabled()) {
            selnoniaLogger.add(
                NSADashboardViewModel::class.simpleName ?: "NSADashboardViewModel",
                "refreshMyLines", "Skipped: User not authenticated or NSA not enabled"
            )
            return
        }
        if (_isMyLinesRefreshing.value) return  // debounce
        _isMyLinesRefreshing.value = true
        viewModelScope.launch {
            try {
                fetchMyLinesSduiJsonWithoutProgressBar()
            } catch (e: Throwable) {
            } finally {
                _isMyLinesRefreshing.value = false
            }
        }
    }

    /** Async refresh for more-menu flow — no shimmer, only refresh indicator */
    fun refreshMoreMenu() {
        // Same guard, debounce and flag handling as refreshDashboard, for the more-menu page.
        if (!isUserAuthenticatedAndNSAEnabled()) {
            selnoniaLogger.add(
                NSADashboardViewModel::class.simpleName ?: "NSADashboardViewModel",
                "refreshMoreMenu", "Skipped: User not authenticated or NSA not enabled"
            )
            return
        }
        if (_isMoreMenuRefreshing.value) return  // debounce
        _isMoreMenuRefreshing.value = true
        viewModelScope.launch {
            try {
                fetchMoreMenuSduiJsonWithoutProgressBar()
            } catch (e: Throwable) {
            } finally {
                _isMoreMenuRefreshing.value = false
            }
        }
    }

    // endregion

    // region ── Deep-Link Navigation ───────────────────────────────────────────

    /**
     * Parses a raw JSON string into a [PageConfig] for action lookup.
     * Uses [SDUIParser] and returns the specific [PageConfig] indicated by the
     * response's `usePage` field.
     */
    fun extractPageConfigFromJson(json: String?): PageConfig? {
        // Null or empty input gives null; otherwise a new SDUIParser parses the string, and the
        // page named by usePage is taken from pages. A missing usePage, a missing page, or any
        // Exception also gives null.
        if (json.isNullOrEmpty()) return null
        return try {
            val parser = SDUIParser(context)
            val response = parser.parseFromString(json) ?: return null
            val activePageName = response.usePage ?: return null
            response.pages?.get(activePageName)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Looks for an [Action] whose `flowName` matches [flowName] through all [UIComponent]s.
     */
    private fun findActionByFlowName(pageConfig: PageConfig?, flowName: String): Action? {
        // A null config or a config without items yields null without searching.
        val items = pageConfig?.items ?: return null
        return searchActions(flowName, items)
    }

    /**
     * Recursively searches [components] for an [Action] whose `flowName` matches [flowName].
     */
    private fun searchActions(flowName: String, components: List<UIComponent>): Action? {
        // Depth-first search in list order: for each item, properties.action is checked first,
        // then properties.actions, then a Container's children, and the first match wins.
        for (item in components) {
            // Check top-level action on properties
            if (item.properties?.action?.flowName == flowName) {
                return item.properties?.action
            }
            // Check all actions in list
            item.properties?.actions?.forEach { action ->
                if (action.flowName == flowName) {
                    // forEach is inline, so this return leaves searchActions itself, not just the
                    // lambda.
                    return action
                }
            }
            // Recurse into Container children
            if (item is Container) {
                // A child search that finds nothing lets the loop go on with the next sibling.
                val child = item.children?.let { searchActions(flowName, it) }
                if (child != null) return child
            }
        }
        return null
    }

    fun handleFlowNavigation(flowName: String) {
        // The sequence is lazy, so pages are parsed in the order more menu, dashboard, my lines,
        // and only until one of them yields the action; pages that are not Success give a null
        // config and are skipped.
        val allPages = sequenceOf(
            extractPageConfigFromJson((_moreMenuJsonState.value as? SduiUiState.Success)?.json),
            extractPageConfigFromJson((_dashboardJsonState.value as? SduiUiState.Success)?.json),
            extractPageConfigFromJson((_myLinesJsonState.value as? SduiUiState.Success)?.json)
        )

        var action: Action? = null
        for (pageConfig in allPages) {
            action = findActionByFlowName(pageConfig, flowName)
            if (action != null) break
        }
        // When no page contains the flow name nothing happens; otherwise the found action is
        // handed to SduiActionManager with the application context.
        if (action == null) return

        // Re-dispatch the found action to SduiActionManager natively
        SduiActionManager.handleAction(context, action)
    }

    // endregion

    // region ── Async Fetch Functions (skip progress bar — for pull-to-refresh) ──

    private suspend fun fetchDashboardSduiJsonWithoutProgressBar() {
        // Clear previous page's dismissed card indices so fresh data renders correctly
        _dismissedPegaIndices.value = emptyMap()
        // Clears dismissed indices and sets Loading like the main fetch, but calls
        // dashboardUIJson() without a command type and does not touch the first-call flag, the
        // loaders or isSduiDataLoaded.
        _dashboardJsonState.value = SduiUiState.Loading

        try {
            val response = nsaDashboardService.dashboardUIJson()
            if (response.isSuccessful) {
                val json = response.body()?.toString() ?: ""
                if (json.isNotEmpty()) {
                    _dashboardJsonState.value = SduiUiState.Success(json)
                } else {
                    _dashboardJsonState.value = SduiUiState.Error("Empty dashboard JSON")
                }
            } else {
                val code = response.code()
                if (code == 401 || code == 402) {
                    handleUnauthorized("dashboardUIJson", code)
                } else {
                    _dashboardJsonState.value =
                        SduiUiState.Error("Dashboard error: code=$code msg=${response.message()}")
                }
            }
        } catch (e: Throwable) {
            _dashboardJsonState.value = SduiUiState.Error("Dashboard exception: ${e.message}")
        }
    }

    /**
     * Pull-to-refresh version of the my-lines fetch; it has the same result handling, with no
     * progress bar and no auth guard.
     */
    private suspend fun fetchMyLinesSduiJsonWithoutProgressBar() {
        _myLinesJsonState.value = SduiUiState.Loading
        try {
            val response = nsaDashboardService.myLinesUIJson()
            if (response.isSuccessful) {
                val json = response.body()?.toString() ?: ""
                if (json.isNotEmpty()) {
                    _myLinesJsonState.value = SduiUiState.Success(json)
                } else {
                    _myLinesJsonState.value = SduiUiState.Error("Empty my-lines JSON")
                }
            } else {
                val code = response.code()
                if (code == 401 || code == 402) {
                    handleUnauthorized("myLinesUIJson", code)
                } else {
                    _myLinesJsonState.value =
                        SduiUiState.Error("My-lines error: code=$code msg=${response.message()}")
                }
            }
        } catch (e: Throwable) {
            _myLinesJsonState.value = SduiUiState.Error("My-lines exception: ${e.message}")
        }
    }

    /**
     * Pull-to-refresh version of the more-menu fetch; it has the same result handling, with no
     * progress bar and no auth guard.
     */
    private suspend fun fetchMoreMenuSduiJsonWithoutProgressBar() {
        _moreMenuJsonState.value = SduiUiState.Loading
        try {
            val response = nsaDashboardService.moreMenuUIJson()
            if (response.isSuccessful) {
                val json = response.body()?.toString() ?: ""
                if (json.isNotEmpty()) {
                    _moreMenuJsonState.value = SduiUiState.Success(json)
                } else {
                    _moreMenuJsonState.value = SduiUiState.Error("Empty more-menu JSON")
                }
            } else {
                val code = response.code()
                if (code == 401 || code == 402) {
                    handleUnauthorized("moreMenuUIJson", code)
                } else {
                    _moreMenuJsonState.value =
                        SduiUiState.Error("More-menu error: code=$code msg=${response.message()}")
                }
            }
        } catch (e: Throwable) {
            _moreMenuJsonState.value = SduiUiState.Error("More-menu exception: ${e.message}")
        }
    }

    // endregion

    /**
     * Returns the current unread notification count.
     * Updated asynchronously via [refreshNotificationCount] — never blocks the UI thread.
     */
    fun getMessageCenterNotificationCount(): Int {
        // Returns the last cached value at once; it does not query the inbox.
        return _notificationCount.value
    }

    /**
     * Asynchronously refreshes the unread message center count in [viewModelScope]
     * and emits the result via [_notificationCount].
     *
     * No CoroutineScope field needed — viewModelScope is cancelled when the ViewModel
     * is destroyed.
     */
    fun refreshNotificationCount() {
        // Writes only when the count changed; a failed inbox read is logged and the previous count
        // is kept.
        viewModelScope.launch {
            try {
                val count = MessageCenter.shared().inbox.getUnreadCount()
                if (_notificationCount.value != count) {
                    _notificationCount.value = count
                }
            } catch (e: Throwable) {
                selnoniaLogger.add(
                    this::class.java.toString(),
                    "refreshUnreadCount",
                    "Airship MessageCenter inbox.getUnreadCount() failed: ${e.message}"
                )
            }
        }
    }

    /**
     * Called when WebView has completed navigation to the webpage/URL.
     * Posts a one-time [NavWebViewEvent] so the fragment can handle further actions.
     *
     * @param url        The URL that was loaded in the WebView.
     * @param flowName   The SDUI flow name associated with this navigation.
     * @param flowTitle  Display title forwarded from the SDUI navigation event.
     */
    fun handleWebViewCompletedNavigation(url: String?, flowName: String?, flowTitle: String?) {
        // Does nothing when url or flowName is null; otherwise it calls whatever web-view callback
        // SduiNavigator currently holds, and a null title becomes "".
        if (url == null || flowName == null) return
        // Delegate to the SduiNavigator callback wired in init{} so all WebView
        // navigation paths go through the same _navWebViewEvent.
        SduiNavigator.onNavigateToWebView?.invoke(flowName, url, flowTitle ?: "")
    }

    // NSA
    private val _opaqueId = MutableStateFlow<String?>("")
    /**
     * Starts as "" and is replaced by setupCallaTor, possibly with null.
     */
    val opaqueId = _opaqueId.asStateFlow()

    /**
     * The response is ignored and exceptions are swallowed, so callers get no result back.
     */
    fun setupDevicePreference() {
        viewModelScope.launch {
            try {
                nsaDashboardService.devicePreference()
            } catch (e: Exception) {
            }
        }
    }

    fun setupCallaTor() {
        viewModelScope.launch {
            try {
                // For a body such as {"response":{"opaqueID":"abc"}} this sets "abc"; a
                // non-successful response or an empty body leaves the value unchanged.
                val response = nsaDashboardService.callaTor()
                if (response.isSuccessful) {
                    val json = response.body()?.toString() ?: ""
                    if (json.isNotEmpty()) {
                        val gson = Gson()
                        val jsonObject = gson.fromJson(json, JsonObject::class.java)
                        // A missing key gives null, but a "response" value that is not an object
                        // makes asJsonObject throw, and the catch below logs that.
                        val opaqueID = jsonObject.get("response")
                            ?.asJsonObject?.get("opaqueID")
                            ?.asString
                        // A missing opaqueID writes null here, replacing any earlier value.
                        _opaqueId.value = opaqueID
                    }
                }
            } catch (e: Exception) {
                selnoniaLogger.add(
                    NSADashboardViewModel::class.simpleName ?: "NSADashboardViewModel",
                    "setupCallaTor", "callaTor request failed: ${e.message}"
                )
            }
        }
    }

}
