/*
 * Renders the welcome screen inside the login theme and hands it two callbacks into the hosting
 * activity. Each callback marks the welcome step completed before it navigates, to login or to
 * activation.
 */
package com.selnonia.generic.myaccountcommonui.activity.welcome

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.pelvatix.theme.SelnoniaAppLoginTheme
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.welcome.WelcomeScreen

class WelcomeActivityOnCreateContent(private val activity: WelcomeActivity) {
    @Composable
    fun Content() {
        SelnoniaAppLoginTheme {
            // Keyed on the activity, so recomposition reuses the same lambda instead of giving
            // WelcomeScreen a new one each time.
            val onLogin = remember(activity) {
                {
                    activity.markWelcomeCompleted()
                    activity.navigateToLogin()
                }
            }
            val onActivate = remember(activity) {
                {
                    activity.markWelcomeCompleted()
                    activity.navigateToActivation()
                }
            }

            WelcomeScreen(
                onLogin = onLogin,
                onActivate = onActivate
            )
        }
    }

}
