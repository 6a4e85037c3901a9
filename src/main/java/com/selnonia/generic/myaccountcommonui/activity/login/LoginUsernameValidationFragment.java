/*
 * Turns the typed username into an account-status request on the host screen's shared
 * LoginViewModel. onCreate must run first: it takes the view model from the BaseUIActivity host,
 * gives it a LoginNetworkManager that reports to this fragment, and watches the view model's
 * dialog state so lookup errors land on the field instead of in a dialog. The continue button
 * calls performAccountStatusRequest with showPasswordStep as its callback, which swaps
 * LoginSelectionPopupFragment into the same container. The manager's other callbacks send new
 * customers to account creation and sign-ins to the activity.
 */
package com.selnonia.generic.myaccountcommonui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.FlowLiveDataConversions;

import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.ILoginNetworkListener;
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.LoginNetworkManager;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox;

/**
 * The username step of LoginPopupLegacyActivity, in its R.id.container: the email or phone number
 * entered is looked up with the login's account status request (the screen's LoginViewModel). A
 * valid account goes on to the password step (LoginSelectionPopupFragment), a new customer to
 * account creation (its result comes back to the screen under request code 11), and a failure
 * shows under the field.
 */
public class LoginUsernameValidationFragment extends Fragment implements ILoginNetworkListener {

    /**
     * Tag of the password step added by showPasswordStep.
     */
    private static final String LOGIN_SELECTION_FRAG_TAG = "LOGIN_SELECTION_FRAG_TAG";

    private LoginViewModel loginViewModel;
    private VerizonCustomEditBox usernameBox;
    /**
     * Null until performAccountStatusRequest runs; onNavigateToPasswordScreen uses the callback
     * stored by the latest call.
     */
    private LoginPopupLegacyActivity.IAccountRecovery accountRecovery;

    public static LoginUsernameValidationFragment newInstance(boolean isFullScreen, boolean isCreateAccountFromActivation,
                                                              boolean isShowContactNumber, Bundle bundle) {
        LoginUsernameValidationFragment fragment = new LoginUsernameValidationFragment();
        Bundle args = new Bundle();
        args.putBoolean("Login_Full_Screen", isFullScreen);
        args.putBoolean("Create_Account_Short_Form", isCreateAccountFromActivation);
        args.putBoolean("create_show_contact_number", isShowContactNumber);
        args.putBundle("Details Bundle", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseUIActivity, or the cast throws.
        loginViewModel = ((BaseUIActivity) requireActivity()).loginViewModel;
        // The manager takes this fragment as its listener, so onNavigateToPasswordScreen, onLogin
        // and onNavigateToNewUser below are its callbacks.
        LoginNetworkManager networkManager = new LoginNetworkManager(this, requireContext(), this, loginViewModel);
        loginViewModel.setNetworkManager(networkManager);
        networkManager.observeNetworkStateUpdates();
        // The errors of the lookup arrive as the view model's dialog.
        FlowLiveDataConversions.asLiveData(loginViewModel.getDialogNavigator().getDialogState()).observe(this, state -> {
            if (state.getShowDialog() && usernameBox != null) {
                usernameBox.setErrorText(state.getBody());
                usernameBox.showErrorText(true);
                loginViewModel.getDialogNavigator().onDismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_username_validation, container, false);
        usernameBox = view.findViewById(R.id.vedit_login_username);
        usernameBox.init(requireContext(), VerizonCustomEditBox.VERIZON_CUSTOM_EDIT_BOX_INPUT_TEXT);
        usernameBox.setLabel(getString(R.string.login_username_label));
        view.findViewById(R.id.login_username_continue).setOnClickListener(v ->
                performAccountStatusRequest(usernameBox.getTextCustom().trim(), this::showPasswordStep));
        return view;
    }

    /** Looks the account of username up; a valid one is handed to accountRecovery. */
    public void performAccountStatusRequest(String username, LoginPopupLegacyActivity.IAccountRecovery accountRecovery) {
        // Stored so onNavigateToPasswordScreen reaches the same callback as the direct result.
        this.accountRecovery = accountRecovery;
        loginViewModel.setUserName(username);
        // The account id given to the lambda is dropped; only the name goes on.
        loginViewModel.performAccountStatus((name, accountId) -> accountRecovery.onValidAccount(name));
    }

    private void showPasswordStep(String username) {
        // The password step replaces this fragment in R.id.container and is put on the back stack,
        // so back returns to the username step; commitAllowingStateLoss lets the commit go through
        // even after the state was saved.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.container, LoginSelectionPopupFragment.newInstance(requireArguments().getBoolean("Login_Full_Screen"), username), LOGIN_SELECTION_FRAG_TAG)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /** A SIM or serial number whose account was found. */
    @Override
    public void onNavigateToPasswordScreen(@NonNull String username) {
        accountRecovery.onValidAccount(username);
    }

    @Override
    public void onLogin(@NonNull String username, @NonNull String password) {
        ((LoginPopupLegacyActivity) requireActivity()).TFAccountLogin(username, password, false);
    }

    @Override
    public void onNavigateToNewUser(int resCode, @NonNull String resDescr) {
        // Only the arguments from newInstance are passed on; resCode and resDescr are not used.
        Bundle args = requireArguments();
        Intent intent = new Intent(requireContext(), ((BaseUIActivity) requireActivity()).getCreateNewAccountActivityClass());
        intent.putExtra("Details Bundle", args.getBundle("Details Bundle"));
        intent.putExtra("Retrun_result", true);
        intent.putExtra("create_show_contact_number", args.getBoolean("create_show_contact_number"));
        intent.putExtra("Create_Account_Short_Form", args.getBoolean("Create_Account_Short_Form"));
        // Started from the activity, not the fragment, so the result under request code 11 arrives
        // in the activity's onActivityResult.
        requireActivity().startActivityForResult(intent, 11);
    }
}
