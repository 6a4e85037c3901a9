/*
 * Shows the password step as a fragment whose only state is its arguments. Both buttons call
 * straight into the hosting activity, so it must be shown in a LoginPopupLegacyActivity that also
 * implements DifferentAccountInterface, or the casts throw ClassCastException at click time.
 */
package com.selnonia.generic.myaccountcommonui.activity.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox;

/**
 * The password step of LoginPopupLegacyActivity: continue as the account given ("username"
 * argument) with its password, which the screen signs in with, or use a different account, which
 * the screen (DifferentAccountInterface) takes back to the username step.
 */
public class LoginSelectionPopupFragment extends Fragment {

    public interface DifferentAccountInterface {
        void onAccessDifferentAccount();
    }

    /**
     * Arguments are kept when the fragment is re-created, which plain constructor fields would not
     * be.
     */
    public static LoginSelectionPopupFragment newInstance(boolean isFullScreen, String username) {
        LoginSelectionPopupFragment fragment = new LoginSelectionPopupFragment();
        Bundle args = new Bundle();
        args.putBoolean("Login_Full_Screen", isFullScreen);
        args.putString("username", username);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_selection_popup, container, false);
        // A missing argument gives an empty name in the "continue as" text.
        String username = requireArguments().getString("username", "");
        TextView continueAs = view.findViewById(R.id.login_selection_username);
        continueAs.setText(getString(R.string.login_continue_as, username));
        VerizonCustomEditBox password = view.findViewById(R.id.vedit_new_login_password);
        password.init(requireContext(), VerizonCustomEditBox.VERIZON_CUSTOM_EDIT_BOX_INPUT_PW_LOGIN);
        password.setLabel(getString(R.string.login_password_label));
        // The password is read when the button is tapped, not when the view is built, and always
        // sent with false as the third argument.
        view.findViewById(R.id.login_selection_sign_in).setOnClickListener(v ->
                ((LoginPopupLegacyActivity) requireActivity()).TFAccountLogin(username, password.getTextCustom(), false));
        view.findViewById(R.id.login_selection_different_account).setOnClickListener(v ->
                ((DifferentAccountInterface) requireActivity()).onAccessDifferentAccount());
        return view;
    }
}
