/*
 * Routes taps on navigation drawer entries to screens, dialogs and account actions. initiateCall
 * closes the drawer hosted by the activity, usually logs a button-press event, and dispatches the
 * position to a private handler. The handlers share the activity passed to the constructor and the
 * isActivityLogin flag set there. Features that need a signed-in user check
 * GlobalOauthValues.isLoggedIn(); a signed-out user gets a snackbar on the login popup screen and
 * a login screen everywhere else. The login screen is started for result with
 * BaseUIActivity.LOGIN_REQUEST_CODE, so the host activity receives the outcome.
 */
package com.selnonia.generic.myaccountcommonui.NavigationDrawer;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountlibrary.commonui.MultilineSharedUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.ContactInfoProfileActivity;
import com.selnonia.generic.myaccountcommonui.activity.actionhistory.PaymentHistoryActivity;
import com.selnonia.generic.myaccountcommonui.activity.actionhistory.PaymentHistoryV2Activity;
import com.selnonia.generic.myaccountcommonui.activity.activation.ActivationFastTrackActivity;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity;
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.PinTopUpActivity;
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.TechnicalSupportActivity;
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.WebViewActivity;
import com.selnonia.generic.myaccountcommonui.activity.notifications.NotificationHistoryActivity;
import com.selnonia.generic.myaccountcommonui.activity.paymentmgt.ManagePaymentMethodActivity;
import com.selnonia.generic.myaccountcommonui.activity.rpe.ReUpGuestActivity;
import com.selnonia.generic.myaccountcommonui.qualtrics.QualtricsDataHelper;
import com.selnonia.generic.myaccountcommonui.qualtrics.QualtricsMetaData;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.CustomSnackBar;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.CommonTwoStepVerification;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restpojos.LoyaltyRewardsInfo;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.ResponseRewardTokenRetrieval;
import com.selnonia.generic.myaccountlibrary.utils.ConnectionUtil;

public class NavigationDrawerItemCalls {
    /**
     * Host activity: starts every screen, supplies resources and the fragment manager, and some
     * handlers cast it to HomeActivity or BaseUIActivity.
     */
    private AppCompatActivity activity;
    /**
     * Replaced with a new helper each time feedback is requested.
     */
    private QualtricsDataHelper qualtricsDataHelper;
    /**
     * True only when the host is exactly the login popup activity; decides between a snackbar and
     * starting login for signed-out users.
     */
    private boolean isActivityLogin;
    private CustomProgressView pd;
    private ResponseRewardTokenRetrieval.RewardTokenRetrievalResponse rewardTokenRetrievalResponse;

    public NavigationDrawerItemCalls(AppCompatActivity activity) {
        this.activity = activity;
        // Compares the full runtime class name rather than using instanceof, so a subclass of
        // LoginPopupActivity yields false.
        isActivityLogin = activity.getClass().getName().equals("com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity");
    }

    public void initiateCall(int pos) {
        // The host layout must hold the drawer fragment under R.id.navigation_drawer, and the
        // drawer is closed before any action runs.
        NavigationDrawerFragment navigationDrawerFragment = (NavigationDrawerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        navigationDrawerFragment.closeDrawer();

        // Position 12 only logs an event, position 30 logs nothing here, and positions with no
        // case (such as 16, 19, 21 and 28) only close the drawer. Positions 15 and 23 log the same
        // event name, as do 20 and 24.
        switch (pos) {
            case 12:
                MyAccountFirebaseLogs.setEventLogs("Button_Press", "", "", "Menu_Dashboard");
                break;
            case 13:
                MyAccountFirebaseLogs.setEventLogs("Button_Press", "", "", "Menu_Messages");
                notificationHistory();
                break;
            case 14:
                MyAccountFirebaseLogs.setEventLogs("Button_Press", "", "", "Menu_Add_Device");
                addDevice();
                break;
            case 15:
                MyAccountFirebaseLogs.setEventLogs("Button_Press", "", "", "Menu_Add_Air_Time");
                addAirtime();
                break;
            case 17:
                MyAccountFirebaseLogs.setEventLogs("Button_Press", "", "", "Menu_Support_More");
                techSupport();
                break;
            case 18:
                // Feedback is the only entry that checks connectivity before acting; offline users
                // get the no-internet dialog and no event is logged.
                if (isNetworkAvailable()) {
                    MyAccountFirebaseLogs.setEventLogs("Button_Press", "", "", "Menu_Feedback");
                    feedBack();
                } else {
                    showErrorInternetDialog();
                }
                break;
            case 20:
                MyAccountFirebaseLogs.setEventLogs("Button_Press", "", "", "Menu_Store_Locator");
                storeLocatorLogin();
                break;
            case 22:
                MyAccountFirebaseLogs.setEventLogs("Button_Press", "", "", "Menu_Manage_CC");
                manageCreditCard();
                break;
            case 23:
                MyAccountFirebaseLogs.setEventLogs("Button_Press", "", "", "Menu_Add_Air_Time");
                reUpForGuestFromLogin();
                break;
            case 24:
                MyAccountFirebaseLogs.setEventLogs("Button_Press", "", "", "Menu_Store_Locator");
                storeLocatorHome();
                break;
            case 25:
                MyAccountFirebaseLogs.setEventLogs("Button_Press", "", "", "Menu_Activate_Device");
                activateDevice();
                break;
            case 26:
                Handler handler = new Handler(Looper.getMainLooper()); //delay to close drawer view before login dialog opens
                // The event is logged inside the delayed runnable, so it is recorded 150 ms after
                // the tap, together with the login start, on the main thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyAccountFirebaseLogs.setEventLogs("Button_Press", "", "", "Menu_Login");
                        initiateLogin();
                    }
                }, 150);
                break;
            case 27:
                MyAccountFirebaseLogs.setEventLogs("Button_Press", "", "", "Menu_Logout");
                logoff();
                break;
            case 29:
                MyAccountFirebaseLogs.setEventLogs("Button_Press", "", "", "Menu_Pin_On_Top");
                goToPinTopUpScreen();
                break;
            case 30:
                paymentHistory();
                break;
            case 31:
                MyAccountFirebaseLogs.setEventLogs("Button_Press", "", "", "Menu_Pay_Services");
                openPayServices();
                break;
            case 32:
                MyAccountFirebaseLogs.setEventLogs("Button_Press", "", "", "Menu_Extras");
                extras();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new ConnectionUtil on each call and returns its online check.
     */
    private boolean isNetworkAvailable() {
        ConnectionUtil connectionUtil = new ConnectionUtil(activity);
        return connectionUtil.isOnline();
    }

    /**
     * The no-internet dialog gets mDialogClickListener, so its positive button opens the system
     * settings and finishes the host activity.
     */
    private void showErrorInternetDialog() {
        GenericErrorDialogFragment errorDialogFragment = new GenericErrorDialogFragment(90013, null, null,
                activity.getApplicationContext().getResources().getString(R.string.ok));
        errorDialogFragment.setCustomDialogFragmentListener(mDialogClickListener);
        genericErrorDialogCommit(errorDialogFragment, "FailureInternet");
    }

    /**
     * Returns without showing anything when the host is finishing or destroyed, because a fragment
     * cannot be added to such an activity. commitAllowingStateLoss avoids the
     * IllegalStateException that a normal commit throws after onSaveInstanceState, at the cost of
     * losing the dialog if the state is restored.
     */
    public void genericErrorDialogCommit(GenericErrorDialogFragment genericErrorDialogFragment, String tag) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().add(genericErrorDialogFragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * Login state is not consulted: the login popup host shows the not-validated snackbar, and any
     * other host starts the login screen.
     */
    private void openPayServices() {
        if (isActivityLogin) {
            CustomSnackBar.setSnackBar(activity, activity.getResources().getString(R.string.not_validated_device_msg), true);
        } else {
            initiateLogin();
        }
    }

    private void paymentHistory() {
        if (GlobalOauthValues.isLoggedIn()) {
            Intent intent;
            // Exact, case-sensitive matches against four fixed brand names select the V2 history
            // screen; every other brand value opens the older screen.
            if (GlobalLibraryValues.getBrand().equals("SELNONIA") || GlobalLibraryValues.getBrand().equals("TOTAL_WIRELESS")
                    || GlobalLibraryValues.getBrand().equals("NET10") || GlobalLibraryValues.getBrand().equals("STRAIGHT_TALK")) {
                intent = new Intent(activity, PaymentHistoryV2Activity.class);
            } else {
                intent = new Intent(activity, PaymentHistoryActivity.class);
            }
            intent.putExtra("Calling_Activity", "PaymentHistoryActivity");
            intent.putExtra("PARENT_CLASS", activity.getClass().getName());
            activity.startActivity(intent);
        } else {
            if (isActivityLogin) {
                CustomSnackBar.setSnackBar(activity, activity.getResources().getString(R.string.not_validated_device_msg), true);
            } else {
                initiateLogin();
            }
        }
    }

    /**
     * Opens the PIN top-up screen without a login check, so signed-out users can reach it.
     */
    private void goToPinTopUpScreen() {
        Intent intent = new Intent(activity, PinTopUpActivity.class);
        intent.putExtra("Calling_Activity", "AddDeviceActivity");
        intent.putExtra("PARENT_CLASS", activity.getClass().getName());
        activity.startActivity(intent);
    }

    //feedback - qualatrics
    private void feedBack() {
        // Each device id is read in its own try block, so a failure in one lookup blanks only that
        // field. All three fields are set before initQualtricsFeedback, so the feedback flow sees
        // the current account's values.
        qualtricsDataHelper = new QualtricsDataHelper(activity);
        try {
            QualtricsMetaData.setEsn(CommonUIGlobalValues.getAccountDefaultIds().getDeviceEsn());
        } catch (Exception e) {
            QualtricsMetaData.setEsn("");
        }

        try {
            QualtricsMetaData.setCellNum(CommonUIGlobalValues.getAccountDefaultIds().getDeviceMin());
        } catch (Exception e) {
            QualtricsMetaData.setCellNum("");
        }

        try {
            QualtricsMetaData.setSim(CommonUIGlobalValues.getAccountDefaultIds().getDeviceSim());
        } catch (Exception e) {
            QualtricsMetaData.setSim("");
        }
        qualtricsDataHelper.initQualtricsFeedback();
    }

    private void addDevice() {
        if (GlobalOauthValues.isLoggedIn()) {
            // For the TOTAL_WIRELESS brand the redirect belongs to HomeActivity; on any other host
            // nothing happens.
            if (GlobalLibraryValues.getBrand().equals("TOTAL_WIRELESS")) {
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).showAddDeviceRedirect();
                }
            } else {
                LoyaltyRewardsInfo lprData = null;
                boolean isLoyaltyRewardsEnrolled = false;

                // Loyalty data is available only from HomeActivity; other hosts leave lprData null
                // and the enrolled flag false.
                if (activity instanceof HomeActivity) {
                    lprData = ((HomeActivity) activity).getLprData();
                    isLoyaltyRewardsEnrolled = ((HomeActivity) activity).isLoyaltyRewardsEnrolled();
                }

                if (CommonUIGlobalValues.isMultiLine()) {// check line count before redirecting to add device flow
                    // Adding a device is allowed only while the account has spare lines. For
                    // example, 5 total lines and 3 active devices continue to verification, while
                    // 5 and 5 show the capacity dialog.
                    if (CommonUIGlobalValues.getTotalNumberLines() > ((HomeActivity) activity).getTotalActiveDevices()) {
                        Intent intent = new Intent(activity, CommonTwoStepVerification.class);
                        intent.putExtra("IsFilteredByQualifiedLines", true);
                        // Passes the static complete group/device list kept on HomeActivity, so
                        // that list must be loaded before this entry is used.
                        intent.putExtra("groupordevice", HomeActivity.groupDeviceListComplete);
                        intent.putExtra("TwoFactorAuthActivity", "AddDeviceActivity");
                        // Both loyalty extras are added only when loyalty data exists; otherwise
                        // the receiver sees neither key and falls back to its defaults.
                        if (lprData != null) {
                            intent.putExtra("loyaltyRewardsInfo", lprData);
                            intent.putExtra("isLoyaltyRewardsEnrolled", isLoyaltyRewardsEnrolled);
                        }
                        activity.startActivity(intent);
                    } else {
                        String header = activity.getResources().getString(R.string.error_90500_title);
                        String title = activity.getResources().getString(R.string.error_90500_body);
                        // Dialog with only a header, a body and an OK label; every other slot is
                        // null or false, and -1 is passed as the last argument.
                        CustomDialogFragment customDialogFragment = new CustomDialogFragment(header, null,
                                title, false, null, null, null, null, null, false, null, null, null, activity.getResources().getString(R.string.ok),
                                null, null, null, -1);
                        customDialogFragment.setCancelable(true);
                        // Only the left/negative callback dismisses the dialog. Because it is
                        // cancelable, back press or an outside touch also closes it.
                        customDialogFragment.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {
                            @Override
                            public void onDialogRightPositiveClick(DialogFragment dialog) {

                            }

                            @Override
                            public void onDialogLeftNegativeClick(DialogFragment dialog) {
                                dialog.dismiss();
                            }
                        });
                        customDialogFragment.show(activity.getSupportFragmentManager(), null);
                    }
                } else {
                    // Single-line accounts skip the capacity check and always go to two-step
                    // verification with the same extras as the multiline path.
                    Intent intent = new Intent(activity, CommonTwoStepVerification.class);
                    intent.putExtra("IsFilteredByQualifiedLines", true);
                    intent.putExtra("groupordevice", HomeActivity.groupDeviceListComplete);
                    intent.putExtra("TwoFactorAuthActivity", "AddDeviceActivity");
                    if (lprData != null) {
                        intent.putExtra("loyaltyRewardsInfo", lprData);
                        intent.putExtra("isLoyaltyRewardsEnrolled", isLoyaltyRewardsEnrolled);
                    }
                    activity.startActivity(intent);

                }
            }
        } else {
            // A signed-out user on the login popup gets the redirect only for the TOTAL_WIRELESS
            // brand; for other brands the tap does nothing after the drawer closes.
            if (isActivityLogin) {
                if (GlobalLibraryValues.getBrand().equals("TOTAL_WIRELESS")) {
                    if (activity instanceof LoginPopupActivity) {
                        ((LoginPopupActivity) activity).showAddDeviceRedirect();
                    } else {
                        CustomSnackBar.setSnackBar(activity, activity.getResources().getString(R.string.not_validated_device_msg), true);
                    }
                }
            } else {
                // Any other host starts login for result, and the host decides what follows.
                initiateLogin();
            }
        }
    }

    /**
     * Follows the same login gating as paymentHistory, opening the contact-info profile only for a
     * signed-in user.
     */
    private void profileScreen() {
        if (GlobalOauthValues.isLoggedIn()) {
            Intent intent = new Intent(activity, ContactInfoProfileActivity.class);
            intent.putExtra("Calling_Activity", "ContactInfoProfileActivity");
            intent.putExtra("PARENT_CLASS", activity.getClass().getName());
            activity.startActivity(intent);
        } else {
            if (isActivityLogin) {
                CustomSnackBar.setSnackBar(activity, activity.getResources().getString(R.string.not_validated_device_msg), true);
            } else {
                initiateLogin();
            }
        }
    }

    private void manageCreditCard() {
        if (GlobalOauthValues.isLoggedIn()) {
            Intent intent = new Intent(activity, ManagePaymentMethodActivity.class);
            intent.putExtra("Calling_Activity", "Credit CardList");
            intent.putExtra("PARENT_CLASS", activity.getClass().getName());
            try {
                // The payment source is looked up when the account is flagged multiline or the
                // complete device list contains a multiline group. The flagged case reads the
                // shared-or-other list, and the other case reads the multiline-only list.
                if (CommonUIGlobalValues.isMultiLine() || MultilineSharedUtilities.isMultilineGroupDeviceList(HomeActivity.groupDeviceListComplete.getGroupOrDeviceList())) {
                    if (CommonUIGlobalValues.isMultiLine()) {
                        // PAYMENT_SOURCE_ID is added only when the first device of the first group
                        // has auto refill on; otherwise the screen opens with no preselected
                        // source.
                        if (HomeActivity.groupDeviceListSharedOrOther.getGroupOrDeviceList().get(0).getDeviceList().get(0).getAutoRefill()) {
                            intent.putExtra("PAYMENT_SOURCE_ID", HomeActivity.groupDeviceListSharedOrOther.getGroupOrDeviceList().get(0).getDeviceList()
                                    .get(0).getAccountDetailsDevicePaymentSourceId());
                        }
                    } else {
                        if (HomeActivity.groupDeviceListMultilineOnly.getGroupOrDeviceList().get(0).getDeviceList().get(0).getAutoRefill()) {
                            intent.putExtra("PAYMENT_SOURCE_ID", HomeActivity.groupDeviceListMultilineOnly.getGroupOrDeviceList().get(0).getDeviceList()
                                    .get(0).getAccountDetailsDevicePaymentSourceId());
                        }
                    }
                }
            } catch (Exception e) {
            }
            activity.startActivity(intent);
        } else {
            if (isActivityLogin) {
                CustomSnackBar.setSnackBar(activity, activity.getResources().getString(R.string.not_validated_device_msg), true);
            } else {
                initiateLogin();
            }
        }
    }

    /**
     * Opens technical support with no login check, tagging the caller as Login_Activity whichever
     * activity hosts the drawer.
     */
    private void techSupport() {
        Intent intent = new Intent(activity, TechnicalSupportActivity.class);
        intent.putExtra("PARENT_CLASS", activity.getClass().getName());
        intent.putExtra("Calling_Activity", "Login_Activity");
        activity.startActivity(intent);
    }

    /**
     * A signed-in user on HomeActivity who is enrolled triggers reward token retrieval with an
     * empty argument, and one who is not enrolled goes to the enrollment landing page. A
     * signed-out user always goes to the landing page on the host.
     */
    private void rewards() {
        if (GlobalOauthValues.isLoggedIn()) {
            if (activity instanceof HomeActivity) {
                if (((HomeActivity) activity).isLoyaltyRewardsEnrolled()) {
                    ((HomeActivity) activity).performRewardTokenRetrieval("");
                } else {
                    ((HomeActivity) activity).navigateToRewardsEnrollLandingPage();
                }
            }
        } else {
            if (activity instanceof LoginPopupActivity) {
                ((LoginPopupActivity) activity).navigateToRewardsEnrollLandingPage();
            } else {
                ((HomeActivity) activity).navigateToRewardsEnrollLandingPage();
            }
        }
    }

    /**
     * Used from the login-side position 20; the host must be a BaseUIActivity, which runs the map
     * permission check.
     */
    private void storeLocatorLogin() {
        ((BaseUIActivity) activity).checkPermissionForMaps();
    }

    /**
     * Used from position 24; the host must be a HomeActivity.
     */
    private void storeLocatorHome() {
        ((HomeActivity) activity).checkPermissionForMaps();
    }

    /**
     * Opens the guest re-up screen with the guest nickname resource, and adds loyalty extras when
     * the host is HomeActivity and has loyalty data.
     */
    private void addAirtime() {
        Intent intent = new Intent(activity, ReUpGuestActivity.class);
        intent.putExtra("PARENT_CLASS", activity.getClass().getName());
        intent.putExtra("Nickname", activity.getResources().getString(R.string.reup_guest_name));
        intent.putExtra("Calling_Activity", "ReUp_Guest_Activity");

        LoyaltyRewardsInfo lprData = null;
        boolean isLoyaltyRewardsEnrolled = false;

        if (activity instanceof HomeActivity) {
            lprData = ((HomeActivity) activity).getLprData();
            isLoyaltyRewardsEnrolled = ((HomeActivity) activity).isLoyaltyRewardsEnrolled();
        }
        if (lprData != null) {
            intent.putExtra("loyaltyRewardsInfo", lprData);
            intent.putExtra("isLoyaltyRewardsEnrolled", isLoyaltyRewardsEnrolled);
        }
        activity.startActivity(intent);
    }

    /**
     * Same target screen as addAirtime, but tagged as coming from login and never carrying loyalty
     * extras.
     */
    private void reUpForGuestFromLogin() {
        Intent intent = new Intent(activity, ReUpGuestActivity.class);
        intent.putExtra("PARENT_CLASS", activity.getClass().getName());
        intent.putExtra("Nickname", activity.getResources().getString(R.string.reup_guest_name));
        intent.putExtra("Calling_Activity", "Login_Activity");
        activity.startActivity(intent);
    }


    private void activateDevice() {
        // Logs its own activation event on top of the menu event logged by initiateCall.
        MyAccountFirebaseLogs.setEventLogs("Activation_User_Initiated", "NAVIGATION DRAWER ACTION", "", "");
        if (GlobalLibraryValues.getBrand().equals("TOTAL_WIRELESS")) {
            if (GlobalOauthValues.isLoggedIn()) {
                int currentDevices = ((HomeActivity) activity).getTotalActiveDevices(); //current devices
                int availableLines = ((HomeActivity) activity).getAvailableLines(); //available lines
                // A negative available-lines value skips the capacity check. For example, 4 total
                // lines, 3 devices and 1 available line redirect; 4 lines, 4 devices and 2
                // available show the error; and -1 available always redirects.
                if ((CommonUIGlobalValues.getTotalNumberLines() > currentDevices && availableLines > 0) || availableLines < 0) {
                    redirectToDeviceActivationFlow();
                } else {
                    showNoCapacityErrorDialog();
                }
            } else {
                // Signed-out users and all other brands go straight to activation without a
                // capacity check.
                redirectToDeviceActivationFlow();
            }
        } else {
            redirectToDeviceActivationFlow();
        }
    }

    /**
     * Only the enrolled flag is forwarded, and only when the host is HomeActivity with loyalty
     * data; the loyalty data itself is not added.
     */
    private void redirectToDeviceActivationFlow() {
        LoyaltyRewardsInfo lprData = null;
        boolean isLoyaltyRewardsEnrolled = false;

        if (activity instanceof HomeActivity) {
            lprData = ((HomeActivity) activity).getLprData();
            isLoyaltyRewardsEnrolled = ((HomeActivity) activity).isLoyaltyRewardsEnrolled();
        }

        Intent intent = new Intent(activity, ActivationFastTrackActivity.class);
        intent.putExtra("Calling_Activity", "AddDeviceActivity");
        if (lprData != null) {
            intent.putExtra("isLoyaltyRewardsEnrolled", isLoyaltyRewardsEnrolled);
        }
        activity.startActivity(intent);
    }

    private void notificationHistory() {
        // Logs a message-center view event in addition to the menu event logged by initiateCall.
        MyAccountFirebaseLogs.setEventLogs("Viewed_Message_Center", "", "", "");
        Intent intent = new Intent(activity, NotificationHistoryActivity.class);
        intent.putExtra("PARENT_CLASS", activity.getClass().getName());
        activity.startActivity(intent);
    }

    /**
     * Public and logs its own carousel event, so the drawer's position 32 records two events. The
     * web view URL comes from CommonUIGlobalValues and is shown with an action bar.
     */
    public void extras() {
        MyAccountFirebaseLogs.setEventLogs("Button_Press", "", "", "Device_Carousel_2_Extras");
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("PARENT_CLASS", activity.getClass().getName());
        intent.putExtra("Title", activity.getResources().getString(R.string.extras));
        intent.putExtra("web view url", CommonUIGlobalValues.getExtrasUrl());
        intent.putExtra("WEBVIEW_ACTIONBAR", true);
        activity.startActivity(intent);
    }

    /**
     * Listener for the no-internet dialog: positive sends the user to system settings and finishes
     * the host activity, and negative leaves everything as is.
     */
    private CustomDialogFragment.CustomDialogFragmentListener mDialogClickListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            activity.finish();
        }

        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            return; // Do nothing
        }
    };

    /**
     * Opens login full screen for result; the host's result handling with LOGIN_REQUEST_CODE
     * decides what happens after sign-in.
     */
    private void initiateLogin() {
        Intent intent = new Intent(activity, LoginPopupActivity.class);
        intent.putExtra("Login_Full_Screen", true);
        activity.startActivityForResult(intent, BaseUIActivity.LOGIN_REQUEST_CODE);
    }

    /**
     * Nests the given intent as an extra so the login screen can receive the follow-up screen
     * along with the request.
     */
    private void initiateLoginwithNextActivity(Intent intent) {
        Intent intent_login = new Intent(activity, LoginPopupActivity.class);
        intent_login.putExtra("Next_Action_Upon_Login", intent);
        activity.startActivityForResult(intent_login, BaseUIActivity.LOGIN_REQUEST_CODE);
    }

    public void logoff() {
        // Clears the smart lock flag, the OAuth session and the multiline billing id before
        // navigating, so HomeActivity restarts signed out.
        CommonUIGlobalValues.setSmartLockEnable(false);
        GlobalOauthValues.logoff();
        CommonUIGlobalValues.clearMultiLineBillingAccountId(); //clearing MBB Values on logoff
        Intent intent = new Intent(activity, HomeActivity.class);
        // CLEAR_TOP finishes any activities above an existing HomeActivity in its task, and
        // NEW_TASK starts it as the root of a task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Calling_Activity", "Login_Activity");
        activity.startActivity(intent);
    }

    //Qualified Line Capacity Error
    private void showNoCapacityErrorDialog() {
        // Same capacity message as the multiline add-device check, shown here when TOTAL_WIRELESS
        // activation finds no free line.
        CustomDialogFragment customDialogFragment = new CustomDialogFragment(activity.getResources().getString(R.string.error_90500_title), null,
                activity.getResources().getString(R.string.error_90500_body), false, null, null, null, null, null, false, null, null, null, activity.getResources().getString(R.string.ok),
                null, null, null, -1);
        customDialogFragment.setCancelable(true);
        customDialogFragment.setCustomDialogFragmentListener(errorDialogListener);
        customDialogFragment.show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Shared by the capacity dialog; both buttons only dismiss it.
     */
    private final CustomDialogFragment.CustomDialogFragmentListener errorDialogListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }

        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            dialog.dismiss();
        }
    };

}
