/*
 * Shows the update prompt in Compose from an AppUpdateViewModel filled from the starting intent,
 * and leaves every decision to that view model. The close, update, remind-later and back actions
 * go to the view model. It answers through two LiveData events: one finishes the activity and the
 * other opens the store page.
 */
package com.selnonia.generic.myaccountcommonui.activity.appupdate

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.core.content.IntentCompat
import com.selnonia.generic.myaccountlibrary.appupdate.UpdateAppData
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.appupdate.AppUpdateViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.AppUpdateScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Asks the user to update the app (see AppUpdateManager): a soft update can be postponed, a hard
 * update offers only the store.
 */
@AndroidEntryPoint
class AppUpdateActivity : Hilt_AppUpdateActivity() {

    @Inject
    lateinit var appUpdateViewModel: AppUpdateViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no UpdateAppData extra, the view model's type and headings stay as they were.
        IntentCompat.getParcelableExtra(intent, "intent_app_update_data_key", UpdateAppData::class.java)?.let {
            appUpdateViewModel.appUpdateType = it.updateType
            appUpdateViewModel.heading = it.heading
            appUpdateViewModel.subHeading = it.subHeading
        }
        // A missing PARENT_CLASS extra becomes an empty string, so the view model never holds null
        // here.
        appUpdateViewModel.parentClassName = intent.getStringExtra("PARENT_CLASS") ?: ""

        setContent {
            MaterialTheme {
                AppUpdateScreen(
                    appUpdateType = appUpdateViewModel.appUpdateType,
                    heading = appUpdateViewModel.heading,
                    subHeading = appUpdateViewModel.subHeading,
                    onCloseClicked = { appUpdateViewModel.onCloseBtnClicked() },
                    onUpdateClicked = { appUpdateViewModel.onUpdateBtnClicked() },
                    onRemindLaterClicked = { appUpdateViewModel.onRemindLaterBtnClicked() }
                )
            }
        }

        // A hard update cannot be left with back; the view model decides.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                appUpdateViewModel.handleBackPressed()
            }
        })
        // Only a true value acts, and a false event is ignored by both observers. Each observer
        // stops with this activity's lifecycle.
        appUpdateViewModel.finishActivityEvent.observe(this) { if (it) finish() }
        appUpdateViewModel.openPlayStoreEvent.observe(this) { if (it) openStore() }
    }

    /** The app's store page: the store app, else its web page. */
    private fun openStore() {
        try {
            // The package name makes this the installed app's own page. The https page is tried
            // only when no app handles the market scheme.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}
