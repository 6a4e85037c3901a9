/*
 * Keeps one FullScreenFragment in R.id.callator_container and replaces it when an
 * ACTION_SHOW_FRAGMENT request arrives. The request comes either in the start intent, read by
 * showInitFragment, or as a local broadcast that MainReceiver gets between onResume and onPause.
 * Both paths name the fragment class as a string and may carry an argument bundle under
 * EXTRA_FRAGMENT_ARGS. The showFragment overloads create the fragment by reflection, commit the
 * replacement, then pass its FullScreenFragmentInfo to updateActionBar for the menu and action
 * bar. Each overridden lifecycle callback adds a code to a shared record string, which goes to the
 * current fragment when it is an AbstractAdFragment.
 */
package com.callator.mobile.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.callator.mobile.obfclss.Logger;
import com.callator.mobile.sdk.UiHelper;
import com.callator.mobile.sdk.fragments.FullScreenFragment;
import com.callator.mobile.sdk.fragments.FullScreenFragmentInfo;
import com.callator.mobile.sdk.fragments.FullScreenFragmentListener;
import com.callator.mobile.sdk.fragments.ad.AbstractAdFragment;
import com.callator.sdk.R;

import java.util.Locale;

/**
 * Hosts one FullScreenFragment at a time in R.id.callator_container. It swaps that fragment on
 * ACTION_SHOW_FRAGMENT, whether that action arrives as the start intent or as a local broadcast
 * while the activity is resumed.
 */
public abstract class AbstractFragmentActivity extends AbstractActivity implements FullScreenFragmentListener {

    /**
     * Both the start intent and local broadcasts must carry this action; isValidAction and the
     * receiver's filter compare it exactly.
     */
    public final static String ACTION_SHOW_FRAGMENT = "intent.action.SHOW_FRAGMENT"; //$NON-NLS-1$
    public final static String EXTRA_FRAGMENT_CLASS_NAME = "intent.extra.EXTRA_FRAGMENT_CLASS_NAME"; //$NON-NLS-1$
    /**
     * Holds the Bundle given to the new fragment; whether the extra exists, not what it holds,
     * decides which showFragment overload runs.
     */
    protected final static String EXTRA_FRAGMENT_ARGS              = "intent.extra.EXTRA_FRAGMENT_ARGS"; //$NON-NLS-1$

    /**
     * This is necessary for backward compatible animated vector icons drawing
     */
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

	/**
	 * Tag used for logging.
	 */
	private static final String LOG_TAG = "AbstractFragmentActivity";

    /**
     * Readers such as onBackPressed and logLifeCycleEvent copy it to a local first, so the null or
     * type check and the use see the same fragment.
     */
    protected volatile FullScreenFragment currentFragment;

    /**
     * Created lazily by getMainReceiver; registration and unregistration must get this same
     * object, or the receiver stays registered.
     */
    protected MainReceiver mainReciever;

	/**
	 * Menu options in actionbar
	 */
	protected Menu optionsMenu;

    /**
     * Lifecycle codes gathered so far; starts empty and grows through
     * UiHelper.recordLifeCycleEvent on each recorded callback.
     */
    private String lifeCycleRecords = "";

    /**
     * Records one event code and, when the current fragment is an AbstractAdFragment, gives it the
     * full record so far; with no fragment, or another fragment type, only the string is updated.
     */
    private void logLifeCycleEvent(String event){

        lifeCycleRecords = UiHelper.recordLifeCycleEvent(lifeCycleRecords, event);
        FullScreenFragment fragment = currentFragment;
        if(fragment instanceof AbstractAdFragment){
            ((AbstractAdFragment)fragment).setActivityLifeCycleRecords(lifeCycleRecords);
        }
    }

    /**
     * Builds and starts an ACTION_SHOW_FRAGMENT intent for activityClass. fragmentArgs is stored
     * twice: as the EXTRA_FRAGMENT_ARGS bundle that showInitFragment passes to the fragment, and
     * merged into the top-level extras, where the activity can read its keys directly. A null
     * fragmentClass leaves out the class-name extra. Exceptions from startActivity are logged and
     * swallowed, so the caller gets no sign that the launch failed.
     */
    protected static final void internalShowWithFragmentArgs(Context context, Class<? extends AbstractFragmentActivity> activityClass, Class<? extends FullScreenFragment> fragmentClass, Bundle fragmentArgs) {
        if ( activityClass == null ) throw new IllegalArgumentException("Activity to show must not be null");

        // prepare intent
        Intent appIntent = new Intent(context, activityClass);
        appIntent.setAction( AbstractFragmentActivity.ACTION_SHOW_FRAGMENT );
        if ( fragmentClass != null ) {
            appIntent.putExtra( AbstractFragmentActivity.EXTRA_FRAGMENT_CLASS_NAME, fragmentClass.getName() );
        }
        appIntent.putExtra( AbstractFragmentActivity.EXTRA_FRAGMENT_ARGS, fragmentArgs );
        appIntent.putExtras( fragmentArgs );
        try {
            // start
            context.startActivity(appIntent);
        } catch ( Exception e ) {
            Logger.logException(e);
        }
    }

    private MainReceiver getMainReceiver() {
        if ( mainReciever == null ) {
            mainReciever = new MainReceiver();
        }
        return mainReciever;
    }

    /**
     * Returns name of fragment class from intent.
     * Function returns {@link #EXTRA_FRAGMENT_CLASS_NAME} value by default.
     * Override this function if you want to overwrite this behaviour.
     *
     * @param intent used intent
     * @return name of fragment class from intent
     */
    protected String getFragmentClassNameFromIntent(Intent intent) {
        return intent.getStringExtra(EXTRA_FRAGMENT_CLASS_NAME);
    }

    /**
     * Returns init fragment class, if user requests init fragment
     * @return init fragment class
     */
    protected String getInitFragmentClassName() {
        // Reads the start intent, while getFragmentClassNameFromIntent reads the broadcast intent
        // given to MainReceiver; a subclass can override each one separately.
        return getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS_NAME);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.callator_activity_fragment;
    }

    protected boolean isValidAction(String action) {
        return ACTION_SHOW_FRAGMENT.equals(action);
    }

    private void registerMainReceiver() {
        // Only in-process broadcasts sent through LocalBroadcastManager reach the receiver; it is
        // added in onResume and removed in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.getMainReceiver(), createShowFragmentFilter());
    }

    private IntentFilter createShowFragmentFilter() {
        IntentFilter mainIntentFilter = new IntentFilter();
        mainIntentFilter.addAction(ACTION_SHOW_FRAGMENT);
        return mainIntentFilter;
    }

    private void unregisterMainReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.getMainReceiver());
    }

    /**
     * On back pressed.
     */
    @Override
    public void onBackPressed() {
        // will ask if back press allowed
        FullScreenFragment fragment = currentFragment;
        // With no fragment shown, the back press is consumed and nothing happens.
        if (fragment != null) {

            if(fragment.allowBackPressed()){
                try{
                    // If the superclass back handling throws, the activity is finished instead, so
                    // the back press still leaves the screen.
                    super.onBackPressed();
                }
                catch (Exception ex){
                    this.finish();
                }
            }

        }
    }

	@Override
	public void onCloseMeRequest() {
		this.finish();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logLifeCycleEvent("7");
    }

    @Override
    protected void onPause() {
        super.onPause();
        logLifeCycleEvent("4");
        // Matches the registration in onResume, so fragment-switch broadcasts sent while paused
        // are not delivered to this activity.
        unregisterMainReceiver();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        logLifeCycleEvent("6");
    }

    @Override
    protected void onResume() {
        super.onResume();
        logLifeCycleEvent("3");

        // cancel notification runnable
        UiHelper.cancelNotificationRunnable();

        // register receiver
        registerMainReceiver();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lifecycle codes: 1 create, 2 start, 3 resume, 4 pause, 5 stop, 6 restart, 7 destroy;
        // each is recorded after the superclass call.
        logLifeCycleEvent("1");
    }

    @Override
    protected void onStart() {
        super.onStart();
        logLifeCycleEvent("2");
    }

    @Override
    protected void onStop() {
        super.onStop();
        logLifeCycleEvent("5");
    }

    protected void setActionBarTitle(FullScreenFragmentInfo fragmentInfo){

        // Expects a support action bar; updateActionBar checks for one first and catches failures
        // around this call.
        getSupportActionBar().setTitle(fragmentInfo.getActionBarTitle());
    }

    @Override
    public void showFragment(String fragmentClassName) {
        if ( fragmentClassName == null ) throw new IllegalArgumentException("Fragment class name must not be null");
        // A request for the class already shown is ignored, so repeated broadcasts don't recreate
        // the fragment or its state. The overloads with arguments skip this check and always
        // replace it.
        if ( currentFragment != null && currentFragment.getClass().getName().equals(fragmentClassName) ) {
            // current fragment is the same as fragment to show
            return;
        }
        Logger.log( LOG_TAG, String.format( Locale.US, "Show fragment request %s", fragmentClassName ) );
        // Fragment.instantiate builds the class by reflection, so it needs a public no-argument
        // constructor, and the result must be a FullScreenFragment or the cast throws.
        currentFragment = (FullScreenFragment) Fragment.instantiate(this, fragmentClassName);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        //noinspection ResourceType
        ft.replace(R.id.callator_container, currentFragment).commitAllowingStateLoss();
        updateActionBar(currentFragment.getFragmentInfo(this));
    }

    @Override
    public void showFragment(String fragmentClassName, Bundle arguments) {
        // Passes zero for both animations, so no custom transition is set.
        showFragment( fragmentClassName, arguments, 0, 0 );
    }

    public void showFragment(String fragmentClassName, Bundle arguments, int enterAnimation, int exitAnimation) {
        if ( fragmentClassName == null ) throw new IllegalArgumentException("Fragment class name must not be null");
        if ( arguments == null ) throw new IllegalArgumentException("Fragment arguments must not be null");
        Logger.log( LOG_TAG, String.format( Locale.US, "Show fragment request %s", fragmentClassName ) );

        currentFragment = (FullScreenFragment) Fragment.instantiate(this, fragmentClassName, arguments);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Both resource ids must be non-zero; if only one is set, the default transition is used.
        if ( enterAnimation != 0 && exitAnimation != 0 ) {
            ft.setCustomAnimations(enterAnimation, exitAnimation);
        }
        //noinspection ResourceType
        ft.replace(R.id.callator_container, currentFragment).commitAllowingStateLoss();

        updateActionBar(currentFragment.getFragmentInfo(this));
    }

    /**
     * Acts only when the start intent's action passes isValidAction; otherwise nothing is shown
     * and currentFragment keeps its value.
     */
    protected final void showInitFragment() {
        final String action = getIntent().getAction();
        if ( isValidAction(action) ) {
            final String fragmentClassName = getInitFragmentClassName();
            // Picks the overload by whether the args extra exists at all; on the argument path the
            // same-class check is skipped.
            if ( getIntent().hasExtra(EXTRA_FRAGMENT_ARGS) ) {
                showFragment(fragmentClassName, getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS) );
            } else {
                showFragment(fragmentClassName);
            }
        }
    }

    protected void updateActionBar(FullScreenFragmentInfo fragmentInfo) {
        Menu menu = optionsMenu;
        // optionsMenu stays null unless a subclass assigns it; group 0's visibility is set before
        // the action bar check, so it changes even when there is no action bar.
        if ( menu != null ) {
            menu.setGroupVisible(0, fragmentInfo.isActionBarMenuVisibility());
        }
        // skip the action bar update if the action bar is not available
        try {
            // This call only tests for an action bar: if getSupportActionBar returns null or
            // throws, the title and visibility steps are skipped.
            getSupportActionBar().isShowing();
        } catch ( Exception e ) {
            return;
        }

        try {
            //action bar title
            setActionBarTitle(fragmentInfo);

            // will hide action bar if needed
            if (fragmentInfo.isActionBarVisible()) {

                ActionBar actionBar = getSupportActionBar();
                // The subclass hook runs just before show, and only on the visible path.
                beforeShowingActionbar(actionBar);
                actionBar.show();
            }
            else {
                getSupportActionBar().hide();
            }

        } catch (Exception e) {
            Logger.log( LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Empty by default; override it to style the action bar before it is shown.
     */
    protected void beforeShowingActionbar(ActionBar actionBar) {}

    /**
     * Handles ACTION_SHOW_FRAGMENT broadcasts the way showInitFragment handles the start intent,
     * but takes the class name from getFragmentClassNameFromIntent.
     */
    private class MainReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ( action.equals(ACTION_SHOW_FRAGMENT)) {
                final String fragmentClassName = AbstractFragmentActivity.this.getFragmentClassNameFromIntent(intent);
                if ( intent.hasExtra(EXTRA_FRAGMENT_ARGS) ) {
                    showFragment(fragmentClassName, intent.getBundleExtra(EXTRA_FRAGMENT_ARGS) );
                } else {
                    showFragment(fragmentClassName);
                }
            }
        }
    }


}
