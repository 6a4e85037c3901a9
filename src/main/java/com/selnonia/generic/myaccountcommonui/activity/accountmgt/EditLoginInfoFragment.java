/*
 * Checks a new sign-in email and an optional new password against their confirmation fields and,
 * when all checks pass, hands the change to the host activity. The checks run in a fixed order and
 * stop at the first failure, showing one message in the error view. The order is: email format and
 * match, then password rules and match, then the server check for a changed email. The host must
 * be ContactInfoProfileLegacyActivity, whose profileInfo supplies the current email.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;

/**
 * Changes the sign-in: a new email address (checked with the server first) and/or a new password,
 * each entered twice. An empty password keeps the current one.
 */
public class EditLoginInfoFragment extends Fragment {

    private EditText email, confirmEmail, password, confirmPassword;
    private TextView error;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_login_info, container, false);
        // Both email fields start with the current address, so an untouched form passes the match
        // check.
        String current = profileActivity().profileInfo.getEmail();
        email = view.findViewById(R.id.edit_login_email);
        email.setText(current);
        confirmEmail = view.findViewById(R.id.edit_login_confirm_email);
        confirmEmail.setText(current);
        password = view.findViewById(R.id.edit_login_password);
        confirmPassword = view.findViewById(R.id.edit_login_confirm_password);
        error = view.findViewById(R.id.edit_login_error);
        view.findViewById(R.id.edit_login_save).setOnClickListener(v -> SaveFunction());
        return view;
    }

    public void SaveFunction() {
        ContactInfoProfileLegacyActivity activity = profileActivity();
        String newEmail = email.getText().toString().trim();
        String newPassword = password.getText().toString();
        // Compared without case: a change in upper or lower case only counts as unchanged and
        // skips the server check.
        boolean emailChanged = !newEmail.equalsIgnoreCase(activity.profileInfo.getEmail());
        // The confirmation is trimmed and compared without case, the same way as the change test.
        if (!Patterns.EMAIL_ADDRESS.matcher(newEmail).matches() || !newEmail.equalsIgnoreCase(confirmEmail.getText().toString().trim())) {
            showError(getString(R.string.email_invalid));
            return;
        }
        // An empty password skips both checks. The confirmation is compared exactly, without
        // trimming.
        if (!newPassword.isEmpty() && (!CommonUIUtilities.isValidPassword(newPassword) || !newPassword.equals(confirmPassword.getText().toString()))) {
            showError(getString(R.string.create_account_password_support_text));
            return;
        }
        // Asked only for a changed address; any non-zero result means the address was refused.
        if (emailChanged && activity.performValidateEmailRequest(newEmail) != 0) {
            showError(getString(R.string.create_account_email_validation_error));
            return;
        }
        // Clears a message left from an earlier failed attempt.
        error.setVisibility(View.GONE);
        // Unchanged values go as null. With an unchanged email and new password p, the call is
        // (null, null, p, p, null, null, false).
        activity.performEditLoginInformationRequest(emailChanged ? newEmail : null, emailChanged ? newEmail : null,
                newPassword.isEmpty() ? null : newPassword, newPassword.isEmpty() ? null : newPassword, null, null, emailChanged);
    }

    private void showError(String text) {
        error.setText(text);
        error.setVisibility(View.VISIBLE);
    }

    private ContactInfoProfileLegacyActivity profileActivity() {
        return (ContactInfoProfileLegacyActivity) requireActivity();
    }
}
