/*
 * Signs in through the View-based legacy login screen under Robolectric, with StandIn as the only
 * rule and AppStart collecting the intents the screen starts. open builds the screen full screen,
 * type writes into its custom edit boxes, and signIn walks the username step, waits for the
 * password step and submits. The tests follow the result to home, passing through email
 * verification for an unverified account, and drive the toolbar's menu button and the drawer.
 */
package com.selnonia.generic.myaccountcommonui.activity.login

import android.content.Intent
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.VerifyEmailActivity
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.rpe.ReUpGuestActivity
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.total.myaccount.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The legacy login screen, started as an activity with its tool bar and drawer (full screen). */
@RunWith(RobolectricTestRunner::class)
class LoginPopupLegacyActivityTest {
    /**
     * StandIn is the only rule; no Compose rule is needed, since these tests work on views found
     * by id.
     */
    @get:Rule val standIn = StandIn()
    private val start by lazy { AppStart(standIn) }

    /**
     * Runs the activity through create, start and resume with the full-screen extra set.
     */
    private fun open(): LoginPopupLegacyActivity = Robolectric.buildActivity(LoginPopupLegacyActivity::class.java,
        Intent(start.app, LoginPopupLegacyActivity::class.java).putExtra("Login_Full_Screen", true)).setup().get()

    /**
     * Writes text into the EditText inside the custom box with that id.
     */
    private fun LoginPopupLegacyActivity.type(box: Int, text: String) = requireViewById<VerizonCustomEditBox>(box).editext.setText(text)

    /** Signs in through the username and password steps. */
    private fun signIn(user: String, password: String): LoginPopupLegacyActivity {
        val login = open()
        login.type(R.id.vedit_login_username, user)
        login.requireViewById<View>(R.id.login_username_continue).performClick()
        // The password box exists only once the screen has moved to the password step, so its
        // presence marks that step.
        start.waitFor("the password step") { login.findViewById<View>(R.id.vedit_new_login_password) != null }
        // The step's heading shows the username through the login_continue_as format.
        assertEquals(login.getString(R.string.login_continue_as, user), login.requireViewById<TextView>(R.id.login_selection_username).text.toString())
        login.type(R.id.vedit_new_login_password, password)
        login.requireViewById<View>(R.id.login_selection_sign_in).performClick()
        return login
    }

    @Test
    fun signsInThroughTheUsernameAndPasswordStepsAndOpensHome() {
        val login = signIn(SAM, "Maple!Road7")

        // Sam's email is not verified: the screen has it verified (VerifyEmailTest), then goes on.
        val verify = start.awaitNext()
        assertEquals(VerifyEmailActivity::class.java.name, verify.component!!.className)
        // Hands the login screen the verification screen's result, code 200 with that same intent
        // as data, as if verification had finished.
        shadowOf(login).receiveResult(verify, 200, verify)
        assertEquals(HomeActivity::class.java.name, start.awaitNext().component!!.className)
        // Sam's account id on the server.
        assertEquals("700100300", GlobalOauthValues.getAccountId())
    }

    @Test
    fun aVerifiedAccountSignsInWithItsLinesNumberStraightHome() {
        // Signs in with Jane's line number in place of her email; with no verification step, home
        // follows at once.
        signIn(StandIn.JANE_MIN, StandIn.JANE_PASSWORD)
        assertEquals(HomeActivity::class.java.name, start.awaitNext().component!!.className)
        assertEquals(StandIn.JANE_ID, GlobalOauthValues.getAccountId())
    }

    @Test
    fun theMenuButtonOpensTheDrawerWhoseItemOpensItsScreen() {
        val login = open()
        // Finds the toolbar's navigation button by its content description; single() fails unless
        // exactly one view matches.
        val menuButton = ArrayList<View>().also {
            login.requireViewById<View>(R.id.my_toolbar).findViewsWithText(it, login.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        }.single()
        menuButton.performClick()
        // The drawer slides in frame by frame, as a device draws them.
        repeat(40) {
            // Forty frames of 16 ms advance the main looper by 640 ms, and the window is drawn
            // after each one so the drawer's slide animation runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            login.window.decorView.draw(Canvas())
        }
        assertTrue(login.requireViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START))

        val items = login.requireViewById<ListView>(R.id.navigation_drawer)
        // The position of the drawer item whose text is the add-airtime title; single() demands
        // exactly one.
        val addAirtime = (0 until items.count).single { items.getItemAtPosition(it) == login.getString(R.string.reup_guest_title) }
        items.performItemClick(items.getChildAt(addAirtime), addAirtime, items.getItemIdAtPosition(addAirtime))
        assertEquals(ReUpGuestActivity::class.java.name, start.next()!!.component!!.className)
    }

    companion object {
        /**
         * Sam's email, an account whose email is not verified.
         */
        const val SAM = "sam.lee@example.com"
    }
}
