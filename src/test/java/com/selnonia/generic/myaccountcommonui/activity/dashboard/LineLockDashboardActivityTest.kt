/*
 * Robolectric tests of LineLockDashboardActivity, opened in @Before from the native home's More
 * menu. The screen shows one row per line in a RecyclerView, the first child of the content view.
 * The tests click a row's switch, confirm the dialog that opens, and check the lock through
 * LineLockRequest against the server's record, not through the UI. Unlocking needs a two-step
 * code: a wrong code must be refused, and the code the server sent must clear the lock. The second
 * test sends the unlock request directly without a code and expects response code 12420, with the
 * line still locked.
 */
package com.selnonia.generic.myaccountcommonui.activity.dashboard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationCodeDialog
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseLineLock
import com.selnonia.generic.myaccountlibrary.restrequest.LineLockRequest
import com.selnonia.total.myaccount.AppStart
import com.selnonia.total.myaccount.RunningJobScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Line lock, from the native home's More menu. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RunningJobScheduler::class], qualifiers = "w411dp-h900dp")
class LineLockDashboardActivityTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val start by lazy { AppStart(standIn, compose) }
    private lateinit var activity: LineLockDashboardActivity

    @Before
    fun open() {
        start.nativeHome()
        // The More control is picked by both its content description and a click action.
        compose.onNode(hasContentDescription("More") and hasClickAction()).performClick()
        // The menu scrolls, so the line-lock entry is brought into view before it is clicked.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasContentDescription("More Menu line Lock", substring = true))
        compose.onNode(hasContentDescription("More Menu line Lock", substring = true)).performClick()
        activity = start.open(start.next()!!)
    }

    /**
     * Read afresh on each use, because the adapter is replaced after the server answers.
     */
    private val list get() = activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView

    /** The switch of the first line (305-555-0101), once the rows for the server's lines are shown. */
    private fun firstSwitch(): SwitchCompat {
        // Two rows must be bound, and the holder at position 0 must belong to the current adapter,
        // so that a switch from rows about to be replaced is never returned.
        start.waitFor("the lines") { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(0)?.bindingAdapter === list.adapter }
        return list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<SwitchCompat>(R.id.toggle_lock)
    }

    /**
     * FAIL_ON_UNKNOWN_PROPERTIES is turned off so that fields ResponseLineLock lacks do not break
     * the read. The first preference of the first product gives the lock state.
     */
    private fun lockedOnServer(): Boolean = ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        .readValue(LineLockRequest(StandIn.JANE_ID).loadDataFromNetwork(), ResponseLineLock::class.java)
        .customer.products[0].preferences[0].isSimFreeze

    private inline fun <reified T : DialogFragment> shown(): T {
        // A fragment counts as shown only once its dialog exists; the first fragment of type T is
        // then returned.
        start.waitFor("the dialog") { activity.supportFragmentManager.fragments.any { it is T && it.dialog != null } }
        return activity.supportFragmentManager.fragments.first { it is T } as T
    }

    /**
     * A dialog's views live in its window's decor view, not in the activity's layout.
     */
    private fun DialogFragment.view(id: Int): View = requireDialog().window!!.decorView.requireViewById<View>(id)

    @Test
    fun locksALineAndUnlocksItOnlyWithTheRightCode() {
        // The current adapter is kept so the wait below can tell when the server's answer has
        // replaced it.
        val rows = list.adapter
        firstSwitch().performClick()
        // Turning the switch on opens a dialog, and its right button confirms the lock.
        shown<DialogFragment>().view(R.id.right_btn).performClick()
        // The rows of the server's answer replace the old ones; until then the app's spinner keeps
        // the user off the switches, which performClick does not.
        start.waitFor("the lock") { list.adapter !== rows && lockedOnServer() && firstSwitch().isChecked }

        firstSwitch().performClick()
        // Turning the switch off on a locked line asks for a verification code first.
        val codeDialog = shown<TwoStepVerificationCodeDialog>()
        // The code the server sent to the first line's number, read back from the server.
        val code = standIn.server.sentCode("3055550101")!!
        val box = codeDialog.view(R.id.vdt_verification_code_enter_2fa) as VerizonCustomEditBox
        // The other of 000000 and 111111 is entered, so the first try is always wrong, whatever
        // the real code is.
        box.editext.setText(if (code == "000000") "111111" else "000000")
        (codeDialog.view(R.id.custom_2fa_verifyButton) as Button).performClick()
        // The server's refusal replaces the dialog's preset message.
        start.waitFor("the refusal") { box.errorText.text.isNotEmpty() && box.errorText.text != activity.getString(R.string.incomplete_code) }
        // After the refusal, the server must still hold the lock.
        assertTrue(lockedOnServer())

        box.editext.setText(code)
        (codeDialog.view(R.id.custom_2fa_verifyButton) as Button).performClick()
        // The unlock is asked a second after the code is accepted.
        start.waitFor("the unlock") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); !lockedOnServer() && !firstSwitch().isChecked }
        // The wait has already seen the unlock; this repeats the server check after the wait.
        assertFalse(lockedOnServer())
    }

    @Test
    fun theServerRefusesAnUnlockWithoutAValidatedCode() {
        firstSwitch().performClick()
        shown<DialogFragment>().view(R.id.right_btn).performClick()
        start.waitFor("the lock") { lockedOnServer() }
        // runCatching keeps the expected failure as a value; its message holds the server's JSON
        // reply.
        val refused = runCatching { LineLockRequest(StandIn.JANE_ID).update("3055550101", false) }
        // The status.responseCode of that reply must be 12420.
        assertEquals("12420", ObjectMapper().readTree(refused.exceptionOrNull()!!.message).path("status").path("responseCode").asText())
        // The refused request must leave the line locked.
        assertTrue(lockedOnServer())
    }
}
