/*
 * Drives the navigation drawer's item codes on the login screen and checks which activity each one
 * starts. A drawer fragment is attached to the login activity first. Each tap then runs
 * NavigationDrawerItemCalls.initiateCall, advances the main looper and reads the next started
 * intent from AppStart. Code 30 is tried twice, before and after signing in, because what it
 * starts depends on the login state.
 */
package com.selnonia.generic.myaccountcommonui.NavigationDrawer

import android.os.Looper
import android.widget.FrameLayout
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.activity.actionhistory.PaymentHistoryV2Activity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.PinTopUpActivity
import com.selnonia.generic.myaccountcommonui.activity.notifications.NotificationHistoryActivity
import com.selnonia.generic.myaccountcommonui.activity.rpe.ReUpGuestActivity
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.total.myaccount.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NavigationDrawerItemCallsTest {
    @get:Rule val standIn = StandIn()
    /**
     * Lazy, so AppStart is built inside the test body, after the standIn rule has started, rather
     * than when the class is constructed.
     */
    private val start by lazy { AppStart(standIn) }

    @Test
    fun drawerItemsOnTheLoginScreenOpenTheirScreens() {
        GlobalLibraryValues.setBrand("TOTAL_WIRELESS")
        val login = start.launcher() as LoginPopupActivity
        // The login screen's drawer, as activity_loginpopup holds it.
        login.addContentView(FrameLayout(login).apply { id = R.id.navigation_drawer }, FrameLayout.LayoutParams(1, 1))
        // commitNow attaches the fragment synchronously, so it is in place before the calls object
        // is built and the first tap runs.
        login.supportFragmentManager.beginTransaction().add(R.id.navigation_drawer, NavigationDrawerFragment()).commitNow()
        val calls = NavigationDrawerItemCalls(login)
        fun tap(code: Int): String? {
            calls.initiateCall(code)
            // Moves the main looper's clock 200 ms forward, so work that initiateCall posted with
            // a delay up to then runs before the started intent is read; a null name means no
            // intent came next.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            return start.next()?.component?.className
        }

        assertEquals(ReUpGuestActivity::class.java.name, tap(23))
        assertEquals(NotificationHistoryActivity::class.java.name, tap(13))
        assertEquals(PinTopUpActivity::class.java.name, tap(29))
        // Payment history needs a signed-in user: on the login screen only a snack bar answers.
        assertNull(tap(30))
        assertEquals(LoginPopupActivity::class.java.name, tap(26))
        assertNull(tap(12))

        standIn.signIn(StandIn.JANE, StandIn.JANE_PASSWORD)
        GlobalOauthValues.setAccountId(StandIn.JANE_ID)
        // Checks the login state first, so a failing last assertion can only come from the drawer
        // call itself.
        assertTrue(GlobalOauthValues.isLoggedIn())
        assertEquals(PaymentHistoryV2Activity::class.java.name, tap(30))
    }
}
