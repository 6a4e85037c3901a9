/*
 * Shows a full-screen help dialog with a title, a call message and an underlined customer-service
 * phone number that opens a phone intent when tapped. onCreate stores the fragment in
 * dialogFragment, onCreateDialog uses it to build the Dialog, and setupDialog configures the
 * window before setupDialogView fills in and wires up the views. The listener is told when the
 * back key is pressed and whenever the dialog is dismissed.
 */
package com.selnonia.generic.myaccountcommonui.ui.twostepverification;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.DialogFragment;

import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;

public class TwoStepVerificationHelpDialog extends DialogFragment {
    /**
     * Set in onCreate, which runs before onCreateDialog, so it is ready when the Dialog is built.
     */
    private DialogFragment dialogFragment;
    private Typeface Bold, Medium, Regular;
    Dialog dialog;
    private TextView subTitleText, titleText, callNumberText;
    private TwoFAHelpDialogListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogFragment = this;
    }

    public interface TwoFAHelpDialogListener {
        void onDialogDismissed();
        void onDialogBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Applied here because the window exists only after onCreateDialog; width and height fill
        // the screen.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(dialogFragment.getActivity());
        setupDialog(dialog);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(listener != null){
            listener.onDialogDismissed();
        }
    }

    public void setTwoFAHelpDialogListener(TwoFAHelpDialogListener listener) {
        this.listener = listener;
    }

    public void setupDialog(Dialog dialog) {
        this.dialog = dialog;
        // requestFeature has to come before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.verification_help_dialog);
        // Only the decor view itself leaves the accessibility tree; its descendants are still
        // exposed.
        dialog.getWindow().getDecorView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // API 30 and later hide the status bar through the insets controller; earlier releases use
        // the full-screen window flag.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            WindowInsetsController controller = dialog.getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars());
            }
        } else {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.customdialogbackground);
        setupDialogView();
    }

    private void setupDialogView() {
        titleText = (TextView) dialog.findViewById(R.id.help_title_text);
        subTitleText = (TextView) dialog.findViewById(R.id.help_subtitle_text);
        callNumberText = (TextView) dialog.findViewById(R.id.help_number_text);

        titleText.setText(getString(R.string.agent_help_title));
        // setOnClickListener makes the title clickable; the delegate below clears that when
        // accessibility info is built, so the heading is not offered as a click target.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View e) {
                //intentionally empty
            }
        });

        //mark the title as a heading for accessibility
        ViewCompat.setAccessibilityDelegate(titleText, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setHeading(true);
                host.setClickable(false);
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            }
        });

        subTitleText.setText(String.format(getResources().getString(R.string.agent_call_message)));
        // Announces the title text followed by the screen-opened string while the views are being
        // set up.
        CommonUIUtilities.fireAccessibilityEvent(getActivity(), titleText.getText().toString()+" "+getActivity().getString(R.string.screenopened));

        // The span runs from 0 to the number's length, underlining the whole number; an empty
        // number gives an empty span.
        final SpannableString content = new SpannableString(CommonUIGlobalValues.getCustomerServicePhoneNumber());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        callNumberText.setText(content);
        // The spoken text is the number followed by the phone-link message from resources.
        callNumberText.setContentDescription(CommonUIGlobalValues.getCustomerServicePhoneNumber() + " " + getActivity().getResources().getString(R.string.phone_link_msg));
        callNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //On click of help number, initiate the intent.
                Intent phoneIntent = new Intent(Intent.ACTION_VIEW);
                // The number gets a tel: prefix, and ACTION_VIEW hands it to an app that shows the
                // number rather than placing the call directly, as ACTION_CALL would.
                phoneIntent.setData(Uri.parse("tel:" + CommonUIGlobalValues.getCustomerServicePhoneNumber()));
                startActivity(phoneIntent);
            }
        });

        dialog.setOnKeyListener(
                (dialog, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if(listener != null){
                            listener.onDialogBackPressed();
                        }
                        dismiss();
                        return true;
                    }
                    // Only back is consumed; other keys reach the dialog's views. Back also
                    // notifies the listener and dismisses.
                    return false;
                });
    }
}
