/*
 * Extension functions on BaseUIActivity that turn a support-menu route string into a screen. Most
 * targets read a link from CommonUIGlobalValues and, only when it is non-null and non-empty, start
 * WebViewActivity with a parent class name, a title string, the URL and an action-bar flag. The
 * two privacy targets instead hand their URL to whatever app handles ACTION_VIEW, showing a
 * snackbar when none can. Customer feedback first fills QualtricsMetaData with device identifiers,
 * then starts feedback through QualtricsDataHelper. No state is kept between calls.
 */
package com.selnonia.generic.myaccountcommonui.activity.support

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.WebViewActivity
import com.selnonia.generic.myaccountcommonui.qualtrics.QualtricsDataHelper
import com.selnonia.generic.myaccountcommonui.qualtrics.QualtricsMetaData
import com.selnonia.generic.myaccountcommonui.ui.CustomSnackBar
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs

/**
 * Navigation functionality for the Support Menu
 */

/**
 * Opens the screen of a support route, as SupportViewModel emits it; any other value is ignored.
 */
fun BaseUIActivity.navigateToSupportRoute(route: String) {
    // The when has no else branch, so an unmatched route does nothing; for example "legacyFAQ"
    // calls navigateToFAQs. navigateToOtherProducts has no route here.
    when (route) {
        "totalwirelessHome" -> navigateToWebsite()
        "legacyOtherApps" -> navigateToOtherApps()
        "chatSupport" -> navigateToChatWithCustomerService()
        "legacyInternationalLongDistance" -> navigateToInternationalLongDistance()

        "legacyEULA" -> navigateToEndUserLicenseAgreement()
        "legacyPrivacyPolicy" -> navigateToPrivacyPolicy()
        "legacyPrivacyCentral" -> navigateToPrivacyCentral()
        "legacyFeedback" -> navigateToCustomerFeedback()
        "legacyFAQ" -> navigateToFAQs()
    }
}

/**
 * Navigate to the FAQs
 */
fun BaseUIActivity.navigateToFAQs() {
    val faqLink = CommonUIGlobalValues.getFAQLink()
    // A null or empty link skips navigation silently, with no message to the user.
    if (!faqLink.isNullOrEmpty()) {
        val faq = Intent(this, WebViewActivity::class.java)
        // The extra keys are string literals repeated in every WebViewActivity launch in this
        // file, so renaming one means changing it in each function.
        faq.putExtra("PARENT_CLASS", this.javaClass.name)
        faq.putExtra("Title", this.getResources().getString(R.string.faq_heading))
        faq.putExtra("web view url", faqLink)
        faq.putExtra("WEBVIEW_ACTIONBAR", true)
        this.startActivity(faq)
    }
}

/**
 * Navigate to Chat with Customer Service
 */
fun BaseUIActivity.navigateToChatWithCustomerService() {
    val chatLink = CommonUIGlobalValues.getChatLink("support")
    if (!chatLink.isNullOrEmpty()) {
        // The try wraps both the log call and startActivity, but only ActivityNotFoundException is
        // caught; it is answered with a warning snackbar.
        try {
            // Logged before the activity starts, so the event is recorded even if the start then
            // fails.
            MyAccountFirebaseLogs.setEventLogs("Viewed_Chat", "", "", "")
            val chat = Intent(this, WebViewActivity::class.java)
            chat.putExtra("PARENT_CLASS", this.javaClass.name)
            chat.putExtra("Title", this.getResources().getString(R.string.actionbar_chat))
            chat.putExtra("web view url", chatLink)
            chat.putExtra("WEBVIEW_ACTIONBAR", true)
            this.startActivity(chat)
        } catch (anfe: ActivityNotFoundException) {
            // web browser not present on device warning
            CustomSnackBar.setSnackBar(this, this.getString(R.string.web_browser_not_present_warning), true)
        }
    }
}

/**
 * Navigate to International Long Distance
 */
fun BaseUIActivity.navigateToInternationalLongDistance() {
    // Same WebViewActivity launch pattern as the FAQ screen, with the international heading as the
    // title.
    val ildSupportLink = CommonUIGlobalValues.getILDSupportLink()
    if (!ildSupportLink.isNullOrEmpty()) {
        val ild = Intent(this, WebViewActivity::class.java)
        ild.putExtra("PARENT_CLASS", this.javaClass.name)
        ild.putExtra("Title", this.getResources().getString(R.string.international_heading))
        ild.putExtra("web view url", ildSupportLink)
        ild.putExtra("WEBVIEW_ACTIONBAR", true)
        this.startActivity(ild)
    }
}

/**
 * Navigate to Customer Feedback (Qualtrics)
 */
fun BaseUIActivity.navigateToCustomerFeedback() {
    val qualtrics = QualtricsDataHelper(this)
    // Each identifier is set in its own try, so a failure on one falls back to "" without stopping
    // the others; if reading the ESN throws, the ESN becomes "" while MIN and SIM are still read.
    try {
        QualtricsMetaData.setEsn(CommonUIGlobalValues.getAccountDefaultIds().getDeviceEsn())
    } catch (e: Exception) {
        QualtricsMetaData.setEsn("")
    }

    try {
        QualtricsMetaData.setCellNum(CommonUIGlobalValues.getAccountDefaultIds().getDeviceMin())
    } catch (e: Exception) {
        QualtricsMetaData.setCellNum("")
    }

    try {
        QualtricsMetaData.setSim(CommonUIGlobalValues.getAccountDefaultIds().getDeviceSim())
    } catch (e: Exception) {
        QualtricsMetaData.setSim("")
    }
    // Runs after all three setters, so the metadata is in place before feedback starts; this
    // function does not check any link first.
    qualtrics.initQualtricsFeedback()
}

/**
 * Navigate to Other Apps
 */
fun BaseUIActivity.navigateToOtherApps() {
    // Same launch pattern, titled with the other-apps heading.
    val applicationsLink = CommonUIGlobalValues.getApplicationsLink()
    if (!applicationsLink.isNullOrEmpty()) {
        val apps = Intent(this, WebViewActivity::class.java)
        apps.putExtra("PARENT_CLASS", this.javaClass.name)
        apps.putExtra("Title", this.getResources().getString(R.string.other_apps_heading))
        apps.putExtra("web view url", applicationsLink)
        apps.putExtra("WEBVIEW_ACTIONBAR", true)
        this.startActivity(apps)
    }
}

/**
 * Navigate to Other Products
 */
fun BaseUIActivity.navigateToOtherProducts() {
    val productsLink = CommonUIGlobalValues.getProductsLink()
    if (!productsLink.isNullOrEmpty()) {
        // Unlike the other WebViewActivity launches, no Title extra is added here.
        val products = Intent(this, WebViewActivity::class.java)
        products.putExtra("PARENT_CLASS", this.javaClass.name)
        products.putExtra("web view url", productsLink)
        // The action-bar flag is false here, while every other launch in this file passes true.
        products.putExtra("WEBVIEW_ACTIONBAR", false)
        this.startActivity(products)
    }
}

/**
 * Navigate to Website
 */
fun BaseUIActivity.navigateToWebsite() {
    // Target of the "totalwirelessHome" route; same launch pattern with the website heading.
    val websiteLink = CommonUIGlobalValues.getWebsiteLink()
    if (!websiteLink.isNullOrEmpty()) {
        val website = Intent(this, WebViewActivity::class.java)
        website.putExtra("PARENT_CLASS", this.javaClass.name)
        website.putExtra("Title", this.getResources().getString(R.string.website_heading))
        website.putExtra("web view url", websiteLink)
        website.putExtra("WEBVIEW_ACTIONBAR", true)
        this.startActivity(website)
    }
}

/**
 * Navigate to End User License Agreement
 */
fun BaseUIActivity.navigateToEndUserLicenseAgreement() {
    // Same launch pattern, titled with the EULA heading.
    val endUserAgreementLink = CommonUIGlobalValues.getEndUserAgreementLink()
    if (!endUserAgreementLink.isNullOrEmpty()) {
        val endUser = Intent(this, WebViewActivity::class.java)
        endUser.putExtra("PARENT_CLASS", this.javaClass.name)
        endUser.putExtra("Title", this.getResources().getString(R.string.eula_license_heading))
        endUser.putExtra("web view url", endUserAgreementLink)
        endUser.putExtra("WEBVIEW_ACTIONBAR", true)
        this.startActivity(endUser)
    }
}

/**
 * Navigate to Privacy Policy
 */
fun BaseUIActivity.navigateToPrivacyPolicy() {
    val privacy = CommonUIGlobalValues.getPrivacyPolicyUrl()
    if (!privacy.isNullOrEmpty()) {
        try {
            // An implicit ACTION_VIEW intent; if no installed app can handle it, startActivity
            // throws ActivityNotFoundException and the snackbar is shown instead.
            this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(privacy)))
        } catch (anfe: ActivityNotFoundException) {
            // web browser not present on device warning
            CustomSnackBar.setSnackBar(this, this.getString(R.string.web_browser_not_present_warning), true)
        }
    }
}

/**
 * Navigate to Privacy Central
 */
fun BaseUIActivity.navigateToPrivacyCentral() {
    val privacycentral = CommonUIGlobalValues.getPrivacyCentralPolicyUrl()
    if (!privacycentral.isNullOrEmpty()) {
        try {
            // Behaves the same as the privacy policy route, but reads the privacy central URL.
            this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(privacycentral)))
        } catch (anfe: ActivityNotFoundException) {
            // web browser not present on device warning
            CustomSnackBar.setSnackBar(this, this.getString(R.string.web_browser_not_present_warning), true)
        }
    }
}
