/*
 * Shows a full-screen dialog where the user types a six-digit verification code, and reports each
 * action to a TwoStepVerificationCodeListener. onCreateDialog builds the Dialog, setupDialog
 * configures its window and layout, and setupDialogView finds the views and wires up the verify
 * button, the new-code links and the back key. The option given to the constructor is passed back
 * unchanged in each listener callback, together with the dialog. The caller can then call
 * disableVerifyButton or showVerificationError on this instance. The listener is read each time a
 * callback fires; while it is null, the links and the verify button do nothing, and the back key
 * only dismisses.
 */
package com.selnonia.generic.myaccountcommonui.ui.twostepverification;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.DialogFragment;

import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox;

public class TwoStepVerificationCodeDialog extends DialogFragment {
    private TwoStepVerificationCodeListener listener;
    /**
     * Stays null when the no-argument constructor is used; it is only passed through to the
     * listener.
     */
    private TwoStepVerificationModel resendOption;

    public interface TwoStepVerificationCodeListener {
        void onDialogBtnClick(TwoStepVerificationCodeDialog dialog, TwoStepVerificationModel option, String verificationCode);
        void onNewCodeLinkClicked(TwoStepVerificationCodeDialog dialog, TwoStepVerificationModel option);
        void onDialogDismissed();
        void onDialogBackPressed();
        void oneNewCodeToEmailClicked(TwoStepVerificationModel option, TwoStepVerificationCodeDialog dialog);
    }

    private TextView verifyTitleText;
    private TextView verifyText;
    private TextView newCodeLink;
    private TextView newCodeToEmailLink;
    private Button verifyButton;
    private VerizonCustomEditBox vdtVerificationCodeEnter_2fa;

    /**
     * Set by setupDialog; setupDialogView looks up every view through it.
     */
    Dialog dialog;
    /**
     * The line-lock flow also offers to send the code to the other channel (email or phone).
     */
    private boolean fromLineLockFlow;

    public TwoStepVerificationCodeDialog() {
    }

    public TwoStepVerificationCodeDialog(TwoStepVerificationModel resendOption) {
        this.resendOption = resendOption;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity() must be non-null here, which holds while the fragment is attached.
        dialog = new Dialog(getActivity());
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

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only after onCreateDialog, so the size is applied here; both
        // dimensions fill the screen.
        Dialog dialog = getDialog();
        if (dialog != null) {

            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    public void setTwoStepVerificationCodeListener(TwoStepVerificationCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before the dialog is shown.
     */
    public void setFromLineLockFlow(boolean fromLineLockFlow) {
        this.fromLineLockFlow = fromLineLockFlow;
    }

    /**
     * Disabled while a send or verify request runs, so the code is not sent twice.
     */
    public void disableVerifyButton(boolean disable) {
        // The button exists only after setupDialogView, so calls made before the dialog is created
        // are ignored.
        if (verifyButton != null) {
            verifyButton.setEnabled(!disable);
        }
    }

    public void setupDialog(Dialog dialog) {
        this.dialog = dialog;
        // requestFeature must come before setContentView, or the window throws because content was
        // already added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.verification_code_dialog);
        // Only the decor view itself leaves the accessibility tree; IMPORTANT_FOR_ACCESSIBILITY_NO
        // still exposes its descendants, unlike NO_HIDE_DESCENDANTS.
        dialog.getWindow().getDecorView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // From API 30 the status bar is hidden through the insets controller; older releases use
        // the full-screen window flag instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            WindowInsetsController controller = dialog.getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars());
            }
        } else {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Outside touches never end the dialog; it closes through dismiss or the back key handler
        // below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.customdialogbackground);
        setupDialogView();
    }

    public void setupDialogView()
    {
        verifyTitleText = dialog.findViewById(R.id.verify_title_text);
        verifyText = dialog.findViewById(R.id.verify_text);
        newCodeLink = dialog.findViewById(R.id.new_code_link);
        verifyButton = dialog.findViewById(R.id.custom_2fa_verifyButton);

        vdtVerificationCodeEnter_2fa = dialog.findViewById(R.id.vdt_verification_code_enter_2fa);

        // The entry box takes numbers and at most six characters, matching the length
        // validateCodeEntered requires; the incomplete-code text is the starting error message.
        vdtVerificationCodeEnter_2fa.init(getActivity(), "number");
        vdtVerificationCodeEnter_2fa.setLabel(getActivity().getString(R.string.verification_code));
        vdtVerificationCodeEnter_2fa.setMaxLength(6);
        vdtVerificationCodeEnter_2fa.setErrorText(getString(R.string.incomplete_code));
        vdtVerificationCodeEnter_2fa.setDefaultErrorText(getString(R.string.incomplete_code));

        CommonUIUtilities.fireAccessibilityEvent(getActivity(), getString(R.string.verify_code)+" "+getActivity().getString(R.string.screenopened));

        try {
            // The Handler is bound to the calling thread's looper, the main thread here. After 100
            // ms it sets the texts again, together with their content descriptions. Any exception
            // inside is swallowed, which leaves the texts set directly below.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        verifyTitleText.setText(R.string.verify_code);
                        verifyText.setText(CommonUIUtilities.fromHtml(getString(R.string.enter_verification_code)));
                        verifyText.setContentDescription(CommonUIUtilities.fromHtml(getString(R.string.enter_code)));
                        verifyButton.setText(R.string.verify_button);
                        verifyButton.setContentDescription(getString(R.string.verify_verification_code));
                        newCodeLink.setText(CommonUIUtilities.fromHtml(getString(R.string.new_code_link)));
                        newCodeLink.setContentDescription(getString(R.string.new_code_link_content_desc));
                    }catch(Exception e) {
                        //ignore the exception
                    }
                }
            }, 100);
        } catch (Exception e) {
            //ignore the exception
        }

        //mark the title as a heading for accessibility
        ViewCompat.setAccessibilityDelegate(verifyTitleText, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setHeading(true);
                host.setClickable(false);
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            }
        });
        verifyTitleText.setText(R.string.verify_code);
        // setOnClickListener also marks the title clickable; the delegate above clears that again
        // whenever accessibility info is built, so the heading is not offered as a click target.
        verifyTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View e) {
                    //intentionally empty
                }
            });
        verifyText.setText(CommonUIUtilities.fromHtml(getString(R.string.enter_verification_code)));

        newCodeLink.setText(CommonUIUtilities.fromHtml(getString(R.string.new_code_link)));
        // Hands the stored option, which may be null, to the listener together with this dialog.
        newCodeLink.setOnClickListener(view -> {
            if(listener != null){
                listener.onNewCodeLinkClicked(this, resendOption);
            }
        });

        newCodeToEmailLink = dialog.findViewById(R.id.new_code_email_link);
        // Visibility is fixed from the flag at setup time; changing the flag later does not update
        // this link.
        newCodeToEmailLink.setVisibility(fromLineLockFlow ? View.VISIBLE : View.GONE);
        newCodeToEmailLink.setOnClickListener(view -> {
            if(listener != null){
                listener.oneNewCodeToEmailClicked(resendOption, this);
            }
        });

        verifyButton.setText(R.string.verify_button);
        verifyButton.setOnClickListener(view -> {
            // Three outcomes: exactly six characters go to the listener as a string; an empty box
            // shows the empty-code error; any other length, such as 123, shows the incomplete-code
            // error.
            if (validateCodeEntered(vdtVerificationCodeEnter_2fa.input.getText())){

                if(listener != null){
                    listener.onDialogBtnClick(this, resendOption, vdtVerificationCodeEnter_2fa.input.getText().toString());
                }
            } else if (TextUtils.isEmpty(vdtVerificationCodeEnter_2fa.input.getText())){
                vdtVerificationCodeEnter_2fa.setErrorText(getString(R.string.empty_verification_code));
                vdtVerificationCodeEnter_2fa.showErrorText(true);
                vdtVerificationCodeEnter_2fa.announceErrorOnEdittext();
            } else {
                // setErrorText replaces the message each time, so an empty-code message from an
                // earlier tap does not linger after the user types a partial code.
                vdtVerificationCodeEnter_2fa.setErrorText(getString(R.string.incomplete_code));
                vdtVerificationCodeEnter_2fa.showErrorText(true);
                vdtVerificationCodeEnter_2fa.announceErrorOnEdittext();
            }
        });

        dialog.setOnKeyListener(
                (dialog, keyCode, event) -> {
                    // The back key is consumed: the listener is told first, then dismiss also
                    // triggers onDismiss and its onDialogDismissed callback. Other keys return
                    // false and go on to normal handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if(listener != null){
                            listener.onDialogBackPressed();
                        }
                        dismiss();
                        return true;
                    }
                    return false;
        });
    }

    private boolean validateCodeEntered(Editable code){
        // For example "12345" fails on length, an empty box fails on emptiness, and "123456"
        // passes; the check counts characters, not digits.
        return code != null && !TextUtils.isEmpty(code) && code.length() == 6;
    }

    public void showVerificationError(String error){
        // Repeats the three steps of the verify button's error branches, so a caller's message is
        // shown and announced the same way; setupDialogView must have run first, since the entry
        // box is null before that.
        vdtVerificationCodeEnter_2fa.setErrorText(error);
        vdtVerificationCodeEnter_2fa.showErrorText(true);
        vdtVerificationCodeEnter_2fa.announceErrorOnEdittext();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }
}
