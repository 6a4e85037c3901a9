package com.selnonia.generic.myaccountcommonui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.widget.AppCompatSpinner;

import com.selnonia.generic.myaccountcommonui.R;

/**
 * A custom Spinner class that extends AppCompatSpinner to provide additional functionality.
 * This class allows for custom event handling when the spinner is opened or closed.
 * It also provides methods to set a custom background for error states.
 */
public class CustomSpinner extends AppCompatSpinner {
    private final static String TAG = "CustomSpinner";

    /**
     * Interface definition for a callback to be invoked when the spinner is opened or closed.
     */
    public interface OnSpinnerEventsListener {
        void onSpinnerOpened();
        void onSpinnerClosed();
    }

    /**
     * Only one listener is kept. Setting another replaces it, and null turns both callbacks off.
     */
    private OnSpinnerEventsListener mListener;
    /**
     * Set only by performClick and cleared only by performClosedEvent. This flag is what lets a
     * later window focus gain be read as the dropdown closing.
     */
    private boolean mOpenInitiated = false;
    /**
     * The brand's forms use the v2 field backgrounds, the same ones as VerizonCustomEditBoxV2.
     */
    private boolean isTotalWirelessBrand = false;

    /**
     * Constructor for CustomSpinner.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public CustomSpinner(Context context) {
        super(context);
    }

    /**
     * Constructor for CustomSpinner.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param mode    The constant describing how the Spinner displays its choices.
     */
    public CustomSpinner(Context context, int mode) {
        super(context, mode);
    }

    /**
     * Constructor for CustomSpinner.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor for CustomSpinner.
     *
     * @param context          The Context the view is running in, through which it can
     *                         access the current theme, resources, etc.
     * @param attrs            The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr     An attribute in the current theme that contains a
     *                         reference to a style resource that supplies default values for
     *                         the view. Can be 0 to not look for defaults.
     */
    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Constructor for CustomSpinner.
     *
     * @param context          The Context the view is running in, through which it can
     *                         access the current theme, resources, etc.
     * @param attrs            The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr     An attribute in the current theme that contains a
     *                         reference to a style resource that supplies default values for
     *                         the view. Can be 0 to not look for defaults.
     * @param mode             The constant describing how the Spinner displays its choices.
     */
    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    /**
     * Called when the user clicks the spinner.
     * Notifies the listener that the spinner has been opened.
     *
     * @return true if the event was handled, false otherwise.
     */
    @Override
    public boolean performClick() {
        // The flag is set before the listener runs and before super opens the popup, so
        // onSpinnerOpened already sees hasBeenOpened() as true.
        mOpenInitiated = true;
        if (mListener != null) mListener.onSpinnerOpened();
        return super.performClick();
    }

    /**
     * Sets the listener to be invoked when the spinner is opened or closed.
     *
     * @param listener The callback that will run.
     */
    public void setSpinnerEventsListener(OnSpinnerEventsListener listener) {
        mListener = listener;
    }

    /**
     * Triggers the closed event for the spinner.
     * Notifies the listener that the spinner has been closed.
     */
    public void performClosedEvent() {
        // The flag is cleared before notifying, so a listener that checks hasBeenOpened() sees
        // false. A second focus gain then does not repeat onSpinnerClosed.
        mOpenInitiated = false;
        if (mListener != null) {
            mListener.onSpinnerClosed();
        }
    }

    /**
     * Checks if the spinner has been opened.
     *
     * @return true if the spinner has been opened, false otherwise.
     */
    public boolean hasBeenOpened() {
        return mOpenInitiated;
    }

    /**
     * Called when the window focus changes.
     * Closes the spinner if it was previously opened and the window regains focus.
     *
     * @param hasFocus true if the window has focus, false otherwise.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "onWindowFocusChanged");

        // Default focus handling runs first, whether or not a close event follows.
        super.onWindowFocusChanged(hasFocus);
        // An open dropdown holds window focus, so the window regaining focus after a click means
        // the popup was dismissed. The flag check stops focus gains with no prior click from
        // firing onSpinnerClosed.
        if (hasBeenOpened() && hasFocus) {
            Log.i(TAG, "closing popup");
            performClosedEvent();
        }
    }

    /**
     * Called when the accessibility event is initialized.
     * Overridden to handle only the TYPE_VIEW_ACCESSIBILITY_FOCUSED event.
     *
     * @param event The accessibility event which to initialize.
     */
    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        // Every other event type skips super, so it goes out without the default text, state or
        // description this view would add.
        if (event.getEventType() ==
                AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) { // this is the only event we care about
            super.onInitializeAccessibilityEvent(event);
        } // in all other cases, do nothing
    }

    /**
     * Sets the background of the spinner to indicate an error state.
     * Uses a different background resource if an error is present.
     *
     * @param isError true if the spinner has an error, false otherwise.
     */
    public void setErrorBackground(boolean isError) {
        // Both drawables are selectors, so pressed and focused states still apply in either mode.
        if (isTotalWirelessBrand) {
            setBackgroundResource(isError ? R.drawable.edittext_background_error_selector_v2 : R.drawable.edittext_background_selector_v2);
        } else if (isError) {
            setBackgroundResource(R.drawable.edittext_background_error_selector);
        } else {
            setBackgroundResource(R.drawable.edittext_background_selector);
        }
    }

    public void setIsTotalWirelessBrand(boolean isTotalWirelessBrand) {
        this.isTotalWirelessBrand = isTotalWirelessBrand;
    }
}
