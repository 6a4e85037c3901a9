/*
 * Hosts the Compose screen that confirms a password reset, pre-filled with the email or number
 * passed in the starting intent. The screen's view model gets a route manager whose listener turns
 * a "homescreen" route into a jump to HomeActivity. The route manager is attached to the view
 * model before it starts observing route updates.
 */
package com.selnonia.generic.myaccountcommonui.activity.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.ConfirmResetPasswordRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IRouteListener
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login.ConfirmResetPasswordScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.ConfirmResetPasswordViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Activity helps to confirm resetting account password
 *
 */
@AndroidEntryPoint
class ConfirmResetPassword : Hilt_ConfirmResetPassword() {

    /**
     * Supplied by Hilt during super.onCreate, so it is ready before setContent and setRouteManager
     * use it.
     */
    @Inject
    lateinit var confirmResetViewModel: ConfirmResetPasswordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra is passed to the screen as an empty string.
        val email = intent.getStringExtra("emailOrMin")
        setContent {
            ConfirmResetPasswordScreen(confirmResetViewModel, email =  email ?: "")
        }
        val confirmResetPasswordRouteManager = ConfirmResetPasswordRouteManager(this, object : IRouteListener {
            override fun onRoute(route: NavigatorDest) {
                // Only the "homescreen" route is handled; any other route is ignored.
                when (route.route) {
                    "homescreen" -> {
                        navigateToHomeScreen()
                    }
                }
            }
        })
        // The manager is attached before observation starts, so the view model already holds it
        // when the first route update is observed.
        confirmResetViewModel.setRouteManager(confirmResetPasswordRouteManager)
        confirmResetPasswordRouteManager.observeRouteUpdate()
    }

    /**
     * Opens HomeActivity from this activity without finishing it here.
     */
    fun navigateToHomeScreen() {
        Intent(this, HomeActivity::class.java)
            .apply {
                // Start in a new task and clear activities above the home screen
                this@apply.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP);

            }
            .also {
                startActivity(it)
            }
        }
}
