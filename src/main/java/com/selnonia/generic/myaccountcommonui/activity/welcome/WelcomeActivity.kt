package com.selnonia.generic.myaccountcommonui.activity.welcome

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.selnonia.generic.myaccountcommonui.activity.activation.DeviceTypeActivity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues

/**
 * First-run screen. Either button marks the welcome step completed, so later starts skip it.
 */
class WelcomeActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { WelcomeActivityOnCreateContent(this).Content() }
    }

    fun markWelcomeCompleted() {
        WelcomePreferenceManager(this).setWelcomeCompleted()
    }

    fun navigateToLogin() {
        startActivity(Intent(this, LoginPopupActivity::class.java).putExtra("Login_Full_Screen", true))
        finish()
    }

    fun navigateToActivation() {
        // Nobody is signed in yet: the activation runs for a guest.
        GlobalOauthValues.isGuestUser(true)
        startActivity(Intent(this, DeviceTypeActivity::class.java).putExtra("Calling_Activity", "WelcomeActivity"))
        finish()
    }
}
