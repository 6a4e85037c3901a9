/*
 * Shows the activation device-type choices as an expandable list whose groups come from per-brand
 * parallel arrays of title strings, icons and child-header icons, copied into three index-aligned
 * lists that feed the adapter. The launching intent supplies the calling screen, an expand flag
 * and a parcelable activation data holder, and these decide which group, if any, opens at start.
 * Expand and collapse listeners keep only one group open, toggle the heading text and speak
 * accessibility announcements. The adapter gets this activity, and the public redirect methods
 * write serial numbers into the same holder before starting the next activation screen.
 */
package com.selnonia.generic.myaccountcommonui.activity.activation;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.Utils;
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.WebViewActivity;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.restpojos.ActivationRequestDataHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The device-type list (activation without the web view): lets the user pick a device type. The groups shown depend on the brand, and
 * opening one group collapses the others. The redirect methods fill the shared activation data
 * holder and start the next step.
 */
public class DeviceTypeLegacyActivity extends BaseUIActivity {
    /**
     * Group titles as string resource IDs. Index i here matches index i in ListImage and
     * ListChildHeaderImage, so all three must get the same number of entries.
     */
    List<Integer> ListHeader = new ArrayList<>();
    List<Integer> ListImage = new ArrayList<>();
    List<Integer> ListChildHeaderImage = new ArrayList<>();
    ExpandableListView expListView;
    /**
     * One brand's set: six groups. Each set's type, image and child-header arrays are read at the
     * same index, so they must stay equal in length.
     */
    int[] deviceTypeArray_ST = {R.string.brand_Phone, R.string.bring_your_own_device, R.string.home_Phone, R.string.mobile_HotSpot, R.string.car_Connection, R.string.home_Alert};
    int[] deviceimageArray_ST = {R.drawable.ic_devicetype_btn_brandname, R.drawable.ic_devicetype_btn_byod, R.drawable.ic_devicetype_btn_homephone, R.drawable.ic_devicetype_btn_mobilehotspot, R.drawable.ic_devicetype_btn_carconnection, R.drawable.ic_devicetype_btn_homealert};
    int[] deviceListChildHeaderImage_ST = {R.drawable.ic_devicetype_btn_brandname, R.drawable.ic_devicetype_btn_byod, R.drawable.ic_devicetype_btn_homephone, R.drawable.ic_devicetype_btn_mobilehotspot, R.drawable.ic_devicetype_btn_carconnection, R.drawable.ic_devicetype_btn_homealert};

    /**
     * The smallest set, with two groups. Every brand set starts with brand phone at 0 and
     * bring-your-own-device at 1, which onCreate relies on when it opens a group by index.
     */
    int[] deviceTypeArray_TF = {R.string.brand_Phone, R.string.bring_your_own_device};
    int[] deviceimageArray_TF = {R.drawable.devicetype_btn_brandname, R.drawable.devicetype_btn_byod};
    int[] deviceListChildHeaderImage_TF = {R.drawable.ic_devicetype_btn_brandname_tap, R.drawable.ic_devicetype_btn_byod_tap};

    int[] deviceTypeArray_NT = {R.string.brand_Phone, R.string.bring_your_own_device, R.string.home_Phone, R.string.mobile_HotSpot};
    int[] deviceimageArray_NT = {R.drawable.devicetype_btn_brandname, R.drawable.devicetype_btn_byod, R.drawable.devicetype_btn_homephone, R.drawable.devicetype_btn_mobilehotspot};
    int[] deviceListChildHeaderImage_NT = {R.drawable.ic_devicetype_btn_brandname, R.drawable.ic_devicetype_btn_byod, R.drawable.ic_devicetype_btn_homephone, R.drawable.ic_devicetype_btn_mobilehotspot};

    int[] deviceTypeArray_SM = {R.string.brand_Phone, R.string.bring_your_own_device, R.string.mobile_HotSpot};
    int[] deviceimageArray_SM = {R.drawable.devicetype_btn_brandname, R.drawable.devicetype_btn_byod, R.drawable.devicetype_btn_mobilehotspot};
    int[] deviceListChildHeaderImage_SM = {R.drawable.ic_devicetype_btn_brandname_tap, R.drawable.ic_devicetype_btn_byod_tap, R.drawable.ic_devicetype_btn_mobilehotspot_tap};


    int[] deviceTypeArray_TW = {R.string.brand_Phone, R.string.bring_your_own_device, R.string.mobile_HotSpot};
    int[] deviceimageArray_TW = {R.drawable.devicetype_btn_brandname, R.drawable.devicetype_btn_byod, R.drawable.devicetype_btn_mobilehotspot};
    int[] deviceListChildHeaderImage_TW = {R.drawable.ic_devicetype_btn_brandname, R.drawable.ic_devicetype_btn_byod, R.drawable.devicetype_btn_mobilehotspot};


    /**
     * Read from the IS_EXPANDED extra. It only matters when the caller is one of the two screens
     * that open group 1.
     */
    private boolean isExpanded = false;
    private String callingActivity;
    /**
     * Position of the last group expanded, starting at 0. The collapse listener compares against
     * it so that only that group's collapse is announced.
     */
    private int expandedPosition = 0;
    /**
     * Handed from screen to screen as a parcelable extra and filled in by the redirect methods
     * below.
     */
    private ActivationRequestDataHolder activationRequestDataHolder;
    private String actionBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_type_activity);
        actionBarTitle = getResources().getString(R.string.device_type);
        setActionBarToolBar(actionBarTitle);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_home);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Logs the activation-start event each time the screen is created, including re-creation.
        MyAccountFirebaseLogs.setEventLogs("Activation_User_Initiated", "", "", "");

        final TextView textActiveDevice = (TextView) findViewById(R.id.text_activetDevice);
        // API 28 and up can mark a view as a heading. Older versions get a content description
        // with the heading wording added instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textActiveDevice.setAccessibilityHeading(true);
        } else {
            Utils.setContentDescriptionWithoutType(textActiveDevice, getString(R.string.type_of_device_textTitle) + getString(R.string.heading_title));
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            callingActivity = extras.getString("Calling_Activity");
            isExpanded = extras.getBoolean("IS_EXPANDED");
            activationRequestDataHolder = extras.getParcelable("DATA_HOLDER");
        }
        // With no holder in the extras, an empty one is made so the redirect methods always have
        // an object to write into.
        if (activationRequestDataHolder == null) {
            activationRequestDataHolder = new ActivationRequestDataHolder();
        }

        expListView = (ExpandableListView) findViewById(R.id.expandableListView_deviceType);
        // A null group indicator removes the default expand arrow, so the adapter's own rows show
        // state.
        expListView.setGroupIndicator(null);
        // Clears the class name and collection info so screen readers don't describe the widget
        // type or item counts. A second delegate set further down replaces this one.
        ViewCompat.setAccessibilityDelegate(expListView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName("");
                info.setCollectionInfo(null);
            }
        });
        // Picks the brand's set of arrays. WFM and NET10 share the same four-group set. Any other
        // brand matches no case, which leaves the lists, and so the adapter, empty.
        switch (GlobalLibraryValues.getBrand()) {
            case "TOTAL_WIRELESS":
                // For TOTAL_WIRELESS this adds three groups: brand phone, bring your own device,
                // mobile hotspot.
                for (int i = 0; i < deviceTypeArray_TW.length; i++) {
                    ListHeader.add(deviceTypeArray_TW[i]);
                    ListImage.add(deviceimageArray_TW[i]);
                    ListChildHeaderImage.add(deviceListChildHeaderImage_TW[i]);
                }
                break;
            case "WFM":
                for (int i = 0; i < deviceTypeArray_NT.length; i++) {
                    ListHeader.add(deviceTypeArray_NT[i]);
                    ListImage.add(deviceimageArray_NT[i]);
                    ListChildHeaderImage.add(deviceListChildHeaderImage_NT[i]);
                }
                break;
            case "SELNONIA":
                for (int i = 0; i < deviceTypeArray_TF.length; i++) {
                    ListHeader.add(deviceTypeArray_TF[i]);
                    ListImage.add(deviceimageArray_TF[i]);
                    ListChildHeaderImage.add(deviceListChildHeaderImage_TF[i]);
                }
                break;
            case "SIMPLE_MOBILE":
                for (int i = 0; i < deviceTypeArray_SM.length; i++) {
                    ListHeader.add(deviceTypeArray_SM[i]);
                    ListImage.add(deviceimageArray_SM[i]);
                    ListChildHeaderImage.add(deviceListChildHeaderImage_SM[i]);
                }
                break;
            case "STRAIGHT_TALK":
                for (int i = 0; i < deviceTypeArray_ST.length; i++) {
                    ListHeader.add(deviceTypeArray_ST[i]);
                    ListImage.add(deviceimageArray_ST[i]);
                    ListChildHeaderImage.add(deviceListChildHeaderImage_ST[i]);
                }
                break;
            case "NET10":
                for (int i = 0; i < deviceTypeArray_NT.length; i++) {
                    ListHeader.add(deviceTypeArray_NT[i]);
                    ListImage.add(deviceimageArray_NT[i]);
                    ListChildHeaderImage.add(deviceListChildHeaderImage_NT[i]);
                }
                break;
        }
        // The adapter gets the three parallel lists, this activity, and the brand name used for
        // labels.
        final DeviceTypeActivityExpandableAdapter deviceTypeActivityExpandableAdapter = new DeviceTypeActivityExpandableAdapter(this, ListHeader, ListImage, ListChildHeaderImage, this, getResources().getString(R.string.brand_name));
        expListView.setAdapter(deviceTypeActivityExpandableAdapter);

        // Group 1 is bring-your-own-device in every brand set, so returning from those flows with
        // the flag set reopens it. The activate-device screen reopens group 0, brand phone. The
        // heading is hidden while a group is open.
        if ((callingActivity.equals("BringOwnDeviceActivity") || callingActivity.equals("ActivationFastTrackActivity")) && isExpanded) {
            expListView.expandGroup(1);
            textActiveDevice.setVisibility(View.GONE);
        } else if (callingActivity.equals("ActivateDeviceActivity")) {
            expListView.expandGroup(0);
            textActiveDevice.setVisibility(View.GONE);
        }

        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // The other groups that onGroupExpand collapses don't match expandedPosition,
                // because it was already updated, so only a group the user closes directly is
                // announced.
                if (groupPosition == expandedPosition) {
                    if (groupPosition == 0) {
                        // Group 0 is announced as the brand name plus "Phone" rather than its
                        // header string, matching the expand announcement.
                        CommonUIUtilities.fireAccessibilityEvent(getApplicationContext(), getResources().getString(R.string.brand_name).concat("Phone").concat(" button ").concat(getString(R.string.collapsed)));
                    } else {
                        CommonUIUtilities.fireAccessibilityEvent(getApplicationContext(), getString(ListHeader.get(groupPosition)).concat(" button ").concat(getString(R.string.collapsed)));
                    }
                }
                // The heading shows again on every collapse. When the collapse comes from the
                // expand loop, the loop hides it again right after.
                textActiveDevice.setVisibility(View.VISIBLE);

            }
        });

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Set before the loop below so the collapse listener ignores groups closed by that
                // loop.
                expandedPosition = groupPosition;
                if (groupPosition == 0) {
                    CommonUIUtilities.fireAccessibilityEvent(getApplicationContext(), getResources().getString(R.string.brand_name).concat("Phone").concat(" button ").concat(getString(R.string.expanded)));
                } else {
                    CommonUIUtilities.fireAccessibilityEvent(getApplicationContext(), getString(ListHeader.get(groupPosition)).concat(" button ").concat(getString(R.string.expanded)));
                }
                // Keeps only one group open: every other group is collapsed. After each collapse
                // the heading is hidden again, which overrides the VISIBLE set by the collapse
                // listener.
                int groupCount = deviceTypeActivityExpandableAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        expListView.collapseGroup(i);
                        if (!expListView.isGroupExpanded(i)) {
                            textActiveDevice.setVisibility(View.GONE);
                        }
                    }
                }
            }


        });

        // Replaces the earlier delegate. It keeps the cleared class name and collection info and
        // adds a scroll-forward action with an empty label.
        ViewCompat.setAccessibilityDelegate(expListView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName("");
                info.setCollectionInfo(null);
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD, ""));
            }
        });


    }

    /**
     * Opens the terms and conditions page in WebViewActivity, with HomeActivity as its parent
     * screen and a title bar for the web view.
     */
    public void termsandConditionsUrl() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("PARENT_CLASS", HomeActivity.class.getName());
        intent.putExtra("Title", getResources().getString(R.string.terms_conditions));
        intent.putExtra("web view url", CommonUIGlobalValues.getTermsAndConditionsLink());
        intent.putExtra("WEBVIEW_ACTIONBAR", true);
        startActivity(intent);
    }


    /**
     * Used for brand-phone activation. It stores both the electronic and SIM serial numbers, then
     * passes the holder on with this screen named as the caller.
     */
    public void redirectToActivateDeviceActivity(String electronicSerialNumber, String simCardSerialNumber) {
        activationRequestDataHolder.setActivationElectronicSerialNumber(electronicSerialNumber);
        activationRequestDataHolder.setActivationSimCardSerialNumber(simCardSerialNumber);
        Intent intent = new Intent(this, ActivateDeviceActivity.class);
        intent.putExtra("Calling_Activity", "DeviceTypeActivity");
        intent.putExtra("IS_LAYOUT_REQUIRED", false);
        intent.putExtra("DATA_HOLDER", activationRequestDataHolder);
        startActivity(intent);
    }

    /**
     * SIM-only bring-your-own path: the electronic serial is cleared so a value from an earlier
     * choice on this screen can't carry over. Unlike the other redirects, it doesn't pass
     * Calling_Activity.
     */
    public void redirectToBYOPSimCollection(String simCardSerialNumber) {
        activationRequestDataHolder.setActivationSimCardSerialNumber(simCardSerialNumber);
        activationRequestDataHolder.setActivationElectronicSerialNumber(null);
        Intent intent = new Intent(this, BYOPSimCollectionActivity.class);
        intent.putExtra("DATA_HOLDER", activationRequestDataHolder);
        intent.putExtra("IS_LAYOUT_REQUIRED", false);
        startActivity(intent);
    }

    /**
     * IMEI/MEID path: the SIM serial is cleared and the carrier is set to the fixed code "VZW"
     * before moving to the identifier entry screen. Because the holder is changed in place, going
     * back and choosing another path overwrites these fields.
     */
    public void redirectToBYOPServiceProviderActivity(String electronicSerialNumber) {
        Intent intent = new Intent(this, BYOPImeiMeidEntryActivity.class);
        activationRequestDataHolder.setActivationSimCardSerialNumber(null);
        activationRequestDataHolder.setActivationElectronicSerialNumber(electronicSerialNumber);
        activationRequestDataHolder.setActivationCarrier("VZW");
        intent.putExtra("Calling_Activity", "DeviceTypeActivity");
        intent.putExtra("DATA_HOLDER", activationRequestDataHolder);
        startActivity(intent);
    }
}
