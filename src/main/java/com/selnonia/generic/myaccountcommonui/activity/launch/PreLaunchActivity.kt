package com.selnonia.generic.myaccountcommonui.activity.launch

import android.content.Intent
import android.os.Bundle
import com.pelvatix.nsafr.services.IFRService
import com.selnonia.generic.myaccountcommonui.activity.appupdate.AppUpdateManager
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import com.selnonia.generic.myaccountcommonui.activity.welcome.WelcomeActivity
import com.selnonia.generic.myaccountcommonui.activity.welcome.WelcomePreferenceManager
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Launcher: a required app update comes first. The first start goes to the welcome screen, a signed-in user to home, anyone else to
 * the login screen.
 */
@AndroidEntryPoint
class PreLaunchActivity : Hilt_PreLaunchActivity() {

    @Inject
    lateinit var frService: IFRService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A required update lets the app go no further; an optional one is offered over the next screen.
        if (AppUpdateManager.isAppHardUpdateRequired()) {
            startActivity(AppUpdateManager.getHardUpdateIntent(this))
            finish()
            return
        }
        val next = when {
            WelcomePreferenceManager(this).isFirstTimeUser() -> WelcomeActivity::class.java
            GlobalOauthValues.isLoggedIn() -> HomeActivity::class.java
            else -> LoginPopupActivity::class.java
        }
        startActivity(Intent(this, next).putExtra("Login_Full_Screen", true))
        if (AppUpdateManager.isAppSoftUpdateRequired()) {
            startActivity(AppUpdateManager.getSoftUpdateIntent(this))
        }
        finish()
    }
}
