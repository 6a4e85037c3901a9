/*
 * Shows the holder's current number and, on first creation, starts verify-only two-step
 * verification for it. On a success result it passes the holder on to
 * ActivationFlowControlActivity; any other result for that request finishes this screen.
 */
package com.selnonia.generic.myaccountcommonui.activity.activation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.CommonTwoStepVerification;
import com.selnonia.generic.myaccountlibrary.restpojos.ActivationRequestDataHolder;

public class InternalPortActivity extends BaseUIActivity {

    private TextView phoneNumber, codeVerificationHeader;
    private String phoneNum;
    private EditText codeVerification;
    private String actionBarTitle;
    private Button continue_btn;
    private CustomProgressView pd, pd1, pd2;
    private ActivationRequestDataHolder activationRequestDataHolder;
    private Context context;
    private String verificationType;
    private boolean isVerifyCodeDialogShowing = false;
    private boolean isRecreated = false;
    private String checkPointType;
    private int checkPointTypeIndex;
    private final String TAG = this.getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internal_port);
        actionBarTitle = getResources().getString(R.string.upgrade_title);
        setActionBarToolBar(actionBarTitle);
        context = this;

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        activationRequestDataHolder = bundle.getParcelable("DATA_HOLDER");
        // A non-null saved state means the activity was recreated, and initializeVariables then
        // skips starting a second verification.
        isRecreated = savedInstanceState != null;
        initializeVariables();
    }

    private void initializeVariables() {
        phoneNumber = findViewById(R.id.phoneNumber);
        codeVerification = findViewById(R.id.code_verification_et);
        codeVerificationHeader = findViewById(R.id.code_verification_tv);
        continue_btn = findViewById(R.id.continue_btn);
        phoneNum = activationRequestDataHolder.getActivationCurrentMinNumber();
        String formattedPhoneNumber ="";
        // Only a 10-character number is formatted: "5551234567" becomes "(555) 123-4567". Any
        // other length leaves the label empty, and a null number fails here.
        if(phoneNum.length() ==10){
            formattedPhoneNumber = "(" + phoneNum.substring(0, 3) + ") " + phoneNum.substring(3, 6) + "-" + phoneNum.substring(6);
        }
        phoneNumber.setText(formattedPhoneNumber);

        // Launched from onCreate on first creation only; a recreated activity receives the result
        // of the verification already running.
        if (!isRecreated) {
            show2faVerificationDialog();
        }
    }

    private void navigateToCollectMin() {
        // Opens the number collection screen with its layout shown, tagged with this activity as
        // the caller and carrying the same holder.
        Intent intent = new Intent(InternalPortActivity.this, CollectAndCheckMinActivity.class);
        intent.putExtra("Calling_Activity", "InternalPortActivity");
        intent.putExtra("IS_LAYOUT_REQUIRED", true);
        intent.putExtra("DATA_HOLDER", activationRequestDataHolder);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LOGIN_REQUEST_CODE) {
            // Results for the base class's login request are handed to onActivityResultR02.
            onActivityResultR02(resultCode, data);
        } else if (requestCode == 195) {
            // 195/196: two-step verification request and success result codes
            if (resultCode == 196) {
                    Intent loginEsnVerification = new Intent(InternalPortActivity.this, ActivationFlowControlActivity.class);
                    loginEsnVerification.putExtra("Calling_Activity", "InternalPortActivity");
                    loginEsnVerification.putExtra("DATA_HOLDER", activationRequestDataHolder);
                    startActivity(loginEsnVerification);
            } else {
                // A cancelled or failed verification closes this screen.
                finish();
            }
        }
    }


    public void show2faVerificationDialog() {
        Intent intent = new Intent(this, CommonTwoStepVerification.class);
        // Asks the verification screen for only its verify step and passes the raw, unformatted
        // number from the holder.
        intent.putExtra("OnlyVerifyScreen", true);
        intent.putExtra("TwoFactorAuthActivity", "InternalPortActivity");
        intent.putExtra("addDevicePhoneNumber", activationRequestDataHolder.getActivationCurrentMinNumber());
        intent.putExtra("TWO_FA_FLOW", "InternalPort");
        startActivityForResult(intent, 195);
    }

}
