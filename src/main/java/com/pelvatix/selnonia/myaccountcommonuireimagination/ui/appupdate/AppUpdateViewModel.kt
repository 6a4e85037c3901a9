/*
 * Backs an app-update prompt: the screen sets appUpdateType and its texts, forwards button and
 * back presses here, and observes two LiveData events to open the store or close itself. Accepting
 * or dismissing a soft update first stores a formatted time through the injected global values.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.appupdate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnonia.generic.myaccountlibrary.appupdate.AppUpdateType
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2Interface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class AppUpdateViewModel @Inject constructor(val commonUIGlobalValues: CommonUIGlobalValuesV2Interface) :
    ViewModel() {

    private val _finishActivityEvent = MutableLiveData<Boolean>()
    val finishActivityEvent: LiveData<Boolean> get() = _finishActivityEvent

    private val _openPlayStoreEvent = MutableLiveData<Boolean>()
    val openPlayStoreEvent: LiveData<Boolean> get() = _openPlayStoreEvent

    var appUpdateType: AppUpdateType = AppUpdateType.NoUpdate
    var parentClassName: String = ""
    var heading: String = ""
    var subHeading: String = ""

    /**
     * Every update type opens the store, but only SoftUpdate records the time first.
     */
    fun onUpdateBtnClicked() {
        if (appUpdateType == AppUpdateType.SoftUpdate) {
            saveAppSoftUpdateLaterTimeStamp()
        }
        _openPlayStoreEvent.value = true
    }

    /**
     * The stamp is local time as text: year, month, day, an underscore, then hours on a 24-hour
     * clock, minutes and seconds. Locale.US keeps the digits ASCII whatever the device language.
     */
    private fun saveAppSoftUpdateLaterTimeStamp() {
        // Get current timestamp
        val currentTimeMillis = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        commonUIGlobalValues.setAppSoftUpdateLaterTimestamp(currentTimeMillis)
    }

    fun onRemindLaterBtnClicked() {
        handleBackPressed()
    }

    fun onCloseBtnClicked() {
        handleBackPressed()
    }

    /**
     * For any other type, including the NoUpdate default, back, close and remind later do nothing:
     * no stamp is saved and the screen stays open.
     */
    fun handleBackPressed() {
        // Only a soft update may be dismissed
        if (appUpdateType == AppUpdateType.SoftUpdate) {
            saveAppSoftUpdateLaterTimeStamp()
            _finishActivityEvent.value = true
        }
    }
}
