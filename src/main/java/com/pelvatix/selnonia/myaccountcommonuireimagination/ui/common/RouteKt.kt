/*
 * Holds the string constants that name navigation destinations, plus a few key names, and four
 * NavController extensions that navigate to some of them. The extensions hand a route string
 * straight to NavController.navigate, so each string must match a destination registered in the
 * host's navigation graph. navigateToMyPlans fills in the id query parameter that
 * MY_PLANS_ROUTE_WITH_ARGUMENTS declares. Some constants share a value, and others differ only by
 * a suffix, so how callers compare these strings matters.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.navigation.NavController

const val HOME_ROUTE = "home"
const val PAYMENT_SUMMARY_ROUTE = "paymentSummary"
const val ENROLL_IN_AUTO_PAY_ROUTE = "enrollInAutoPay"
const val MY_LINES_ROUTE = "my_lines"
/**
 * REWARDS_WEB_VIEW_CLOSE and REWARDS_WEB_VIEW_ENROLL_AUTO_REFILL both begin with this value. A
 * startsWith(REWARDS_WEB_VIEW) check matches all three, while an equality check matches only this
 * one. The GENERIC_WEBVIEW group below follows the same pattern.
 */
const val REWARDS_WEB_VIEW = "rewardswebview"
const val REWARDS_WEB_VIEW_CLOSE = "rewardswebview_close"
const val REWARDS_WEB_VIEW_ENROLL_AUTO_REFILL = "rewardswebview_enroll_auto_refill"
const val ON_FAILURE = "failure"
const val ON_API_FAILURE = "apifailure"
const val NAVIGATE_URL = "navigateurl"
/**
 * The value is "navigateOtp", and any comparison uses that string, not the constant's name.
 */
const val NAVIGATE_NEXT_SCREEN = "navigateOtp"
const val NSA_WEB_VIEW_ADDALINE = "addaline"
const val NSA_WEB_VIEW_ADDONS = "addons"
const val NSA_WEB_VIEW_ADDRESS = "address"
const val NSA_WEB_VIEW_CHANGEPLAN = "changeplan"
const val NSA_WEB_VIEW_AUTOPAY = "autopay"
const val NSA_WEB_VIEW_SHOP = "shop"
const val NSA_WEB_VIEW_MYEXTRAS = "myextras"
const val NSA_WEB_VIEW_HOME_INTERNET = "homeinternet"
const val NSA_WEB_VIEW_SHOP_PLANS = "shopplans"
const val NSA_WEB_VIEW_MY_OFFERS = "myoffers"
const val NSA_WEB_VIEW_REWARDS = "rewards"
const val NSA_WEB_VIEW_PAYMENT = "payment"
const val NSA_WEB_VIEW_PROFILE = "profile"
const val NSA_WEB_VIEW_REFILL = "refill"
const val NSA_WEB_VIEW_TRANSACTION = "transaction"
const val NSA_WEB_VIEW_TRANSACTION_COMPLETED = "nsaTransCompleted"
/**
 * This has the same value as SUPPORT_ROUTE, so a string comparison cannot tell which of the two
 * constants produced it.
 */
const val NSA_WEB_VIEW_SUPPORT = "support"
const val NSA_WEB_VIEW_PLANSETTINGS = "plansettings"
const val GENERIC_WEBVIEW = "genericwebview"
const val GENERIC_WEBVIEW_HIDE = "genericwebview_hide"
const val GENERIC_WEBVIEW_SHOW = "genericwebview_show"
const val WEB_VIEW_CLOSE = "webview_close"
const val NAVIGATE_TO_REWARDS_WEB_PAGE = "rewardswebpage"
const val LEGACY_LRP_DEEP_LINK_ROUTE = "Lrp_Deep_Link"
const val MY_PLANS_ROUTE = "my_plans"
/**
 * The {id} placeholder is filled from the query string. navigateToMyPlans builds the concrete form
 * of this template.
 */
const val MY_PLANS_ROUTE_WITH_ARGUMENTS = "my_plans?id={id}"
/**
 * This must stay equal to the name inside the braces of MY_PLANS_ROUTE_WITH_ARGUMENTS, or the
 * argument lookup will not find the value that the route carries.
 */
const val ARGUMENT_MY_PLANS_CARD_POSITION = "id"
const val CHANGE_PLAN_ROUTE = "change_plan"
const val LEGACY_ADD_DEVICE = "legacyAddDevice"
const val LEGACY_ENROLL_IN_AUTO_RENEW = "enrollInAutoRenewFlow"
const val LEGACY_RENEW_WITH_PLAN_PIN_FLOW = "renewWithPlanPinFlow"
const val TOTALWIRELESS_HOME = "totalwirelessHome"
const val BUY_PLAN_EXTRAS_RRL = "buyPlanExtrasUrl"
const val LEGACY_BUY_ADD_ON_FLOW = "buyAddOnFlow"
const val LEGACY_UPGRADE_PHONE_FLOW = "upgradePhoneFlow"
const val LEGACY_MORE_ACTIONS_FLOW = "moreActionsFlow"
const val LEGACY_MANAGE_RESERVE_FLOW = "manageReserveFlow"
const val LEGACY_REACTIVATE_NOW = "reActivateNowFlow"
const val LEGACY_TOTAL_REWARDS = "legacyTotalRewards"
const val LEGACY_REDIRECT_MODAL_FLOW = "legacyRedirectModalFlow"
const val LEGACY_MANAGE_AUTO_PAY = "manageAutoPay"
const val LEGACY_PAY_NOW_ROUTE = "payNowFlow"
const val LEGACY_PAYMENT_HISTORY_FLOW = "paymentHistoryFlow"
const val LEGACY_VIEW_FCC_BBFACTS = "viewBroadbandFactsFlow"
const val LEGACY_VIEW_FCC_BBFACTS_CHANGEPLAN = "viewBroadbandFactsFlowChangeplan"
const val LEGACY_STORE_LOCATOR = "legacyStoreLocator"
const val LEGACY_REACT_WEB_ROUTE = "reactWeb"
const val SUPPORT_ROUTE = "support"
const val CHANGE_PLAN_PAYMENT_ROUTE = "changePlanPayment"
const val LEGACY_FEEDBACK = "legacyFeedback"
const val LEGACY_PRIVACY_CHOICES = "legacyPrivacyChoices"
const val LEGACY_PRIVACY_POLICY = "legacyPrivacyPolicy"
const val LEGACY_PRIVACY_CENTRAL = "legacyPrivacyCentral"
const val SELECT_PAYMENT_METHOD_ROUTE = "selectPaymentMethod"
const val MORE_ROUTE = "more"
const val LEGACY_ACTIVATE_DEVICE = "activateDevice"
const val LEGACY_MANAGE_PAYMENT = "legacyManagePayment"
const val LEGACY_CHAT_SUPPORT = "chatSupport"
const val LEGACY_DUMMY_ACCOUNT = "dummyAccount"
const val LEGACY_OTHER_APPS = "legacyOtherApps"
const val LEGACY_INTERNATION_LONG_DISTANCE = "legacyInternationalLongDistance"
const val LEGACY_MESSAGE_CENTER = "legacyMessageCenter"
const val LEGACY_EULA = "legacyEULA"
const val LEGACY_FAQ = "legacyFAQ"
const val LEGACY_SUPPORT_MORE_SCREEN = "legacySupportMore"
const val LEGACY_LINE_LOCK_SCREEN = "legacyLineLock"
const val BAU_ACTIVATION_SCREEN = "baunavigationscreen"
const val FR_PASSWORD_VIEW = "frPasswordView"
const val LEGACY_FORGET_PASSWORD = "forgetPassword"
const val LEGACY_PROFILE_ROUTE = "profileFlow"
/**
 * This has the same value as LEGACY_MANAGE_AUTO_PAY, so the two resolve to the same destination
 * string.
 */
const val MANAGE_AUTO_PAY_ROUTE = "manageAutoPay"
const val UPGRADE_DEVICE_FLOW = "upgradeDeviceFlow"
const val WEB_VIEW_ACTIVATION_LAUNCHED = "launched_webviewactivation"
const val WEB_VIEW_OTHER_ACTIVATION_LAUNCHED = "launched_webview_other_activation"
const val WEB_VIEW_ACTIVATION_DASHBOARD = "launched_dashboard"
const val WEB_VIEW_ACTIVATION_DASHBOARD_ESIM = "launched_dashboard_esim"
const val LEGACY_FORCE_REDIRECT_MODAL_FLOW = "legacyForceRedirectModalFlow"
const val RESTART_ACTIVITY = "restartActivity"
const val NSA_WEB_VIEW_WEBACTIVATION = "webactivation"
const val NSA_WEB_VIEW_NAVIGATE_TO_DASHBOARD = "nasNavigateToDashboard"
const val WEB_VIEW_ACTIVATION = "webviewactivation"
const val LOGIN_SCREEN = "loginf"
const val HOME_SCREEN = "homescreen"
const val PASSWORD_SCREEN = "passwordf"
const val WELCOME_SPLASH_SCREEN_ROUTE = "welcome_splash_screen"
const val ENTER_EMAIL_SCREEN = "enteremail"
const val NEWUSER_SCREEN = "newuserf"
const val VERIFY_CODE = "verifycode"
const val CREATE_NEW_ACCOUNT = "createnewaccount"
const val RESEND_VERIFICATION_CODE = "resendcode"
const val WELCOME_SCREEN = "welcomescreen"
const val LOGOFF_USER = "logoff"
const val OTP_SCREEN = "OTPScreen"
const val SET_OTP_SCREEN = "setotpscreen"
/**
 * These four hold key names, not destinations.
 */
const val NSA_WEB_VIEW_FLOW_NAME_KEY = "flowName"
const val NSA_WEB_VIEW_FLOW_URL_KEY = "flowUrl"
const val NSA_WEB_VIEW_FLOW_TITLE_KEY = "flowTitle"
const val NSA_WEB_VIEW_FLOW_EXTRA_KEY = "flow"
const val NSA_WEB_VIEW_FORGOT_PASSOWRD = "forgotpassword"
const val CLOSE_ACTION = "Close"
const val RESET_PASSWORD_SCREEN = "resetpassword"
const val CONTACT_INFO_PROFILE_VIEW = "contactinfoprofileview"
const val CONTACT_INFO_PROFILE_CLOSE = "contactinfoprofileview_close"

/**
 * NavController.navigate throws IllegalArgumentException when no destination in the current graph
 * matches the route, so DASHBOARD_ROUTE must be registered before this is called. The constant is
 * declared at the end of the file, and Kotlin does not depend on the order of top-level
 * declarations.
 */
fun NavController.navigateToDashboard() = navigate(DASHBOARD_ROUTE)

/**
 * Index 2 yields "my_plans?id=2", and the default yields "my_plans?id=-1". The -1 is sent as an
 * ordinary value and gets no special handling here.
 */
fun NavController.navigateToMyPlans(index: Int = -1) =
    navigate("$MY_PLANS_ROUTE?id=$index")

/**
 * This and navigateToSelectPayment call navigate with no options, so each call pushes a new
 * back-stack entry, even when that destination is already on top.
 */
fun NavController.navigateToChangePlan() = navigate(CHANGE_PLAN_ROUTE)

fun NavController.navigateToSelectPayment() = navigate(SELECT_PAYMENT_METHOD_ROUTE)

const val DASHBOARD_ROUTE = "dashboard"
