/*
 * Builds the channel list once in onCreateDialog from the numbers and email given to the
 * constructor. The adapter then reports taps back into selectedOption. selectedOption is the
 * shared state: buildOptions gives it a first value, each reported tap replaces it, and Continue
 * passes it to the listener. Continue and back both tell the listener and then dismiss; touches
 * outside the dialog do nothing.
 */
package com.selnonia.generic.myaccountcommonui.ui.twostepverification;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnonia.generic.myaccountcommonui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen list of where a verification code can be sent: each phone number, the email (when
 * given) and an "other" choice that leads to help. The first channel starts selected; Continue
 * hands the selected row to the listener and closes the dialog.
 */
public class TwoStepVerificationDialog extends DialogFragment {

    /**
     * Continue may hand over the OTHER row. Back is reported separately, so the host can leave.
     */
    public interface TwoStepVerificationDialogListener {
        void onContinueButtonClick(TwoStepVerificationModel option);
        void onDialogBackPressed();
    }

    /**
     * Null after the no-argument constructor; buildOptions then adds no phone rows.
     */
    private List<String> phoneNumbers;
    private String email;
    private TwoStepVerificationDialogListener listener;
    /**
     * Set first by buildOptions, then by each tap the adapter reports.
     */
    private TwoStepVerificationModel selectedOption;
    private TwoStepVerificationAdapter adapter;

    /**
     * Needed by the fragment framework to re-create the dialog; the lists are not kept across that.
     */
    public TwoStepVerificationDialog() {
    }

    public TwoStepVerificationDialog(List<String> phoneNumbers, String email) {
        this.phoneNumbers = phoneNumbers;
        this.email = email;
    }

    public void setTwoStepVerificationDialogListener(TwoStepVerificationDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        // The title feature has to be removed before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.verification_options_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.customdialogbackground);
        dialog.setCanceledOnTouchOutside(false);

        // The add-device flow passes its own title, stored under the title text itself.
        String titleKey = getString(R.string.two_factor_account_title);
        // With no arguments or no entry under that key, the standard two-factor title is shown.
        String title = getArguments() != null ? getArguments().getString(titleKey) : null;
        ((TextView) dialog.findViewById(R.id.verify_options_title)).setText(title != null ? title : getString(R.string.two_factor_title));

        // The adapter is used inside its own callback. This works because the callback runs only
        // on a tap, after the field is assigned.
        adapter = new TwoStepVerificationAdapter(option -> {
            selectedOption = option;
            adapter.updateSelection(option);
        });
        adapter.setOptions(buildOptions());
        RecyclerView list = dialog.findViewById(R.id.verification_options_list);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        list.setAdapter(adapter);

        Button continueButton = dialog.findViewById(R.id.verification_options_continue);
        continueButton.setOnClickListener(view -> {
            // buildOptions always adds OTHER and selects a row, so this guard only matters if that
            // ever changes.
            if (selectedOption == null) return;
            if (listener != null) listener.onContinueButtonClick(selectedOption);
            // Dismissing here does not go through the key listener, so onDialogBackPressed is not
            // also called.
            dismiss();
        });

        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (listener != null) listener.onDialogBackPressed();
                dismiss();
                // Consuming the key keeps the dialog's own cancel handling from running.
                return true;
            }
            return false;
        });
        return dialog;
    }

    private List<TwoStepVerificationModel> buildOptions() {
        List<TwoStepVerificationModel> options = new ArrayList<>();
        // Rows go in this order: heading, each phone, the email when not blank, a divider, then
        // OTHER. E.g. two numbers and an email give six rows, with the first number selected.
        options.add(new TwoStepVerificationModel(getString(R.string.two_factor_send_code_to), TwoStepVerificationType.TITLE));
        if (phoneNumbers != null) {
            for (String number : phoneNumbers) {
                options.add(new TwoStepVerificationModel(number, TwoStepVerificationType.PHONE));
            }
        }
        // A blank or whitespace-only email gets no row.
        if (email != null && !email.trim().isEmpty()) {
            options.add(new TwoStepVerificationModel(email, TwoStepVerificationType.EMAIL));
        }
        options.add(new TwoStepVerificationModel(null, TwoStepVerificationType.UNDERLINE));
        options.add(new TwoStepVerificationModel(getString(R.string.two_factor_other_option), TwoStepVerificationType.OTHER));
        // The first channel (or OTHER when there is none) starts selected, so Continue works
        // without a tap.
        for (TwoStepVerificationModel option : options) {
            TwoStepVerificationType type = option.getVerificationType();
            if (type == TwoStepVerificationType.PHONE || type == TwoStepVerificationType.EMAIL || type == TwoStepVerificationType.OTHER) {
                selectedOption = option;
                option.setSelected(true);
                break;
            }
        }
        return options;
    }
}
