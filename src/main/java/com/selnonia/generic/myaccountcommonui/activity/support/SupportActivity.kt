/*
 * Hosts the technical support screen in Compose: a Material 3 scaffold wraps SupportScreen under a
 * top app bar that hides on scroll, and the screen shares one view model owned by the activity.
 * The bar's back icon calls onBackPressed, and focus moves to the bar after the first frame
 * through a shared FocusRequester. After content is set, the view model's route LiveData is
 * observed, and each non-null route goes to navigateToSupportRoute.
 */
package com.selnonia.generic.myaccountcommonui.activity.support

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.NavigationAction
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.NavigationIcon
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.ReImaginationTopAppBar
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.android.awaitFrame

@AndroidEntryPoint
class SupportActivity : BaseUIActivity() {

    /**
     * Created lazily on first access and kept across configuration changes, so the screen and the
     * route observer share this one instance.
     */
    private val supportViewModel: SupportViewModel by viewModels()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                // The nestedScroll modifier on the Scaffold feeds scroll events to this behavior,
                // so the bar slides away as content scrolls up and returns on any downward scroll.
                val scrollBehavior =
                    TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
                // Remembered so recomposition keeps the same requester that the top bar and the
                // focus effect both use.
                val focusRequester = remember { FocusRequester() }

                Scaffold(
                    modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
                    topBar = {
                        val title = stringResource(id = R.string.technical_support)
                        ReImaginationTopAppBar(
                            focusRequester = focusRequester,
                            toolbarTitle = title,
                            navigationIcon = NavigationIcon.Back,
                            navigationAction = NavigationAction.None,
                            scrollBehavior = scrollBehavior,
                            onMenuHome = { },
                            onMenuProfile = { },
                            onBackPressed = { onBackPressed() })
                    }
                ) { padding ->
                    SupportScreen(
                        Modifier
                            .background(Color.White)
                            .padding(padding), supportViewModel = supportViewModel
                    )
                }

                // Move focus to the top bar once the first frame is drawn
                LaunchedEffect(Unit) {
                    // Waiting one frame gives the top bar time to compose and lay out before focus
                    // is requested.
                    awaitFrame()
                    focusRequester.requestFocus()
                }
            }
        }

        observeSupportNavigationActions()
    }

    private fun observeSupportNavigationActions() {
        // The observer follows this activity's lifecycle, so routes arrive only while it is at
        // least started, and null values are skipped.
        supportViewModel.route.observe(this) { route ->
            if (route != null) {
                navigateToSupportRoute(route)
            }
        }
    }
}
