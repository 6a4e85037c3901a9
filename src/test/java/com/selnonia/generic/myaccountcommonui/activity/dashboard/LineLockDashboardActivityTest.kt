package com.selnonia.generic.myaccountcommonui.activity.dashboard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.activity.login.LoginGraph
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationCodeDialog
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseLineLock
import com.selnonia.generic.myaccountlibrary.restrequest.LineLockRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LineLockDashboardActivityTest {
    @get:Rule val standIn = StandIn()
    private val graph by lazy { LoginGraph(standIn) }
    private lateinit var activity: LineLockDashboardActivity

    @Before
    fun start() {
        GlobalLibraryValues.setAppContext(ApplicationProvider.getApplicationContext())
        GlobalLibraryValues.setBrand("TOTAL_WIRELESS")
        standIn.signIn(StandIn.JANE, StandIn.JANE_PASSWORD)
        GlobalOauthValues.setAccountId(StandIn.JANE_ID)
        activity = Robolectric.buildActivity(LineLockDashboardActivity::class.java).setup().get()
    }

    private val list get() = activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView

    /** The switch of the first line (305-555-0101), once the rows for the server's lines are shown. */
    private fun firstSwitch(): SwitchCompat {
        graph.waitFor { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(0)?.bindingAdapter === list.adapter }
        return list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<SwitchCompat>(R.id.toggle_lock)
    }

    private fun lockedOnServer(): Boolean = ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        .readValue(LineLockRequest(StandIn.JANE_ID).loadDataFromNetwork(), ResponseLineLock::class.java)
        .customer.products[0].preferences[0].isSimFreeze

    private inline fun <reified T : DialogFragment> shown(): T {
        graph.waitFor { activity.supportFragmentManager.fragments.any { it is T && it.dialog != null } }
        return activity.supportFragmentManager.fragments.first { it is T } as T
    }

    private fun DialogFragment.view(id: Int): View = requireDialog().window!!.decorView.requireViewById<View>(id)

    @Test
    fun locksALineAndUnlocksItOnlyWithTheRightCode() {
        val rows = list.adapter
        firstSwitch().performClick()
        shown<DialogFragment>().view(R.id.right_btn).performClick()
        // The rows of the server's answer replace the old ones; until then the app's spinner keeps
        // the user off the switches, which performClick does not.
        graph.waitFor { list.adapter !== rows && lockedOnServer() && firstSwitch().isChecked }

        firstSwitch().performClick()
        val codeDialog = shown<TwoStepVerificationCodeDialog>()
        val code = standIn.server.sentCode("3055550101")!!
        val box = codeDialog.view(R.id.vdt_verification_code_enter_2fa) as VerizonCustomEditBox
        box.editext.setText(if (code == "000000") "111111" else "000000")
        (codeDialog.view(R.id.custom_2fa_verifyButton) as Button).performClick()
        graph.waitFor { box.errorText.text.isNotEmpty() }
        assertTrue(lockedOnServer())

        box.editext.setText(code)
        (codeDialog.view(R.id.custom_2fa_verifyButton) as Button).performClick()
        // The unlock is asked a second after the code is accepted.
        graph.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); !lockedOnServer() && !firstSwitch().isChecked }
        assertFalse(lockedOnServer())
    }

    @Test
    fun theServerRefusesAnUnlockWithoutAValidatedCode() {
        firstSwitch().performClick()
        shown<DialogFragment>().view(R.id.right_btn).performClick()
        graph.waitFor { lockedOnServer() }
        val refused = runCatching { LineLockRequest(StandIn.JANE_ID).update("3055550101", false) }
        assertEquals("12420", ObjectMapper().readTree(refused.exceptionOrNull()!!.message).path("status").path("responseCode").asText())
        assertTrue(lockedOnServer())
    }
}
