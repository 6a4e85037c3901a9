/*
 * Two-tab debug screen. afterViews wires the info and ads-list buttons to onClick and opens the
 * info tab. Each click puts a new fragment instance into R.id.callator_debug_main_container and
 * recolours the buttons so the chosen one uses callator_primary_color. An options menu item asks
 * for every SDK permission at once and reports the result in a toast.
 */
package com.callator.mobile.sdk.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.callator.mobile.sdk.CallatorService;
import com.callator.mobile.sdk.fragments.debug.CallatorDebugAdsListFragment;
import com.callator.mobile.sdk.fragments.debug.CallatorDebugInfoFragment;
import com.callator.mobile.sdk.model.survey.ui.utils.UiThemeHelper;
import com.callator.mobile.sdk.permissions.CallatorPermission;
import com.callator.mobile.sdk.permissions.CallatorPermissionConst;
import com.callator.mobile.sdk.permissions.CallatorPermissionResponse;
import com.callator.mobile.sdk.permissions.CallatorPermissionResultCallback;
import com.callator.sdk.R;

/**
 * Debug activity, for testing purpose.
 */
public class CallatorDebugActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Activity identifier for logging purpose
     */
    private static final String LOG_TAG = "CallatorDebugActivity";

    private Button infoButton;

    private Button adsListButton;

    /**
     * Holds whichever fragment was last placed in the container; replaced on each tab click.
     */
    private Fragment currentFragment;

    private FragmentManager fragmentManager;

    @Override
    protected void afterViews() {
        // Must be set before showInfoFragment below, which uses it.
        fragmentManager = getSupportFragmentManager();

        infoButton = (Button) findViewById(R.id.callator_debug_info);
        // Both buttons use this activity as their listener; onClick tells them apart by view id.
        infoButton.setOnClickListener(this);
        adsListButton = (Button) findViewById(R.id.callator_debug_ads_list);
        adsListButton.setOnClickListener(this);

        // show info fragment first
        showInfoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.callator_activity_debug_main;
    }

    @Override
    public void onClick(View view) {
        // A new fragment is created on every click, even for the tab already shown, so its state
        // is rebuilt each time.
        final int viewId = view.getId();
        if (viewId == R.id.callator_debug_info) {
            currentFragment = new CallatorDebugInfoFragment();
            selectInfoTab();
        }

        if (viewId == R.id.callator_debug_ads_list) {
            currentFragment = new CallatorDebugAdsListFragment();
            selectAdsTab();
        }

        // show fragment
        fragmentManager.beginTransaction()
                .replace(R.id.callator_debug_main_container, currentFragment)
                .commit();
    }

    /**
     * Select "Ads list" tab
     */
    private void selectAdsTab() {
        // The selected tab uses callator_primary_color and the other tab white. Null checks cover
        // calls made before afterViews assigns the buttons.
        if (infoButton != null)
            infoButton.setTextColor(UiThemeHelper.getColor("#FFFFFF"));

        if (adsListButton != null)
            adsListButton.setTextColor(getResources().getColor(R.color.callator_primary_color));
    }

    /**
     * Select "Ads info" tab
     */
    private void selectInfoTab() {
        // Reverse of selectAdsTab: the info button gets the primary colour and the ads-list button
        // white.
        if (infoButton != null)
            infoButton.setTextColor(getResources().getColor(R.color.callator_primary_color));

        if (adsListButton != null)
            adsListButton.setTextColor(UiThemeHelper.getColor("#FFFFFF"));
    }

    private void showInfoFragment() {
        currentFragment = new CallatorDebugInfoFragment();
        // Uses commit rather than commitAllowingStateLoss, so it must run before the activity
        // saves its instance state.
        fragmentManager.beginTransaction()
                .replace(R.id.callator_debug_main_container, currentFragment)
                .commit();
        selectInfoTab();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.callator_debug_activity_menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the permissions item is handled here; other items go on to the superclass.
        if (id == R.id.callator_action_request_permissions) {
            requestAllPermissions();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void requestAllPermissions() {

        // Requests every permission from CallatorPermissionConst in one batch. The result toast uses
        // the SDK context, not this activity.
        CallatorPermission callatorPermission = CallatorPermission.getPermission(this, CallatorPermissionConst.getAllPermissions(), 123, "", "");
        callatorPermission.enqueue(new CallatorPermissionResultCallback() {
            @Override
            public void onComplete(CallatorPermissionResponse response) {
                // Only a fully granted response counts as success; any other result shows the
                // problem toast.
                if(response.isGranted()){
                   Toast.makeText(CallatorService.getContext(), "All permission ok", Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(CallatorService.getContext(), "Problem with permissions", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
}
