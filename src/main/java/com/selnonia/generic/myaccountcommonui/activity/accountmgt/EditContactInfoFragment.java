/*
 * Fills eight text fields from the host activity's profile and, on save, sends the trimmed values
 * back through that activity's edit request. The host must be ContactInfoProfileLegacyActivity;
 * its profileInfo is read when the view is built and again on save. Phone type and email are not
 * editable here and are passed on from the profile unchanged.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseCustomerProfile;

/**
 * Edits the account holder's name, address and contact phone, starting from the profile as read.
 */
public class EditContactInfoFragment extends Fragment {

    private EditText firstName, lastName, address1, address2, city, state, zip, phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_contact_info, container, false);
        // Read from the host, not from fragment arguments, so the profile must already be loaded
        // before this fragment is shown.
        ResponseCustomerProfile.ProfileInformation info = profileActivity().profileInfo;
        firstName = field(view, R.id.edit_contact_first_name, info.getFirstName());
        lastName = field(view, R.id.edit_contact_last_name, info.getLastName());
        address1 = field(view, R.id.edit_contact_address1, info.getAddress1());
        address2 = field(view, R.id.edit_contact_address2, info.getAddress2());
        city = field(view, R.id.edit_contact_city, info.getCity());
        state = field(view, R.id.edit_contact_state, info.getState());
        zip = field(view, R.id.edit_contact_zip, info.getZipcode());
        phone = field(view, R.id.edit_contact_phone, info.getPhone());
        view.findViewById(R.id.edit_contact_save).setOnClickListener(v -> SaveFunction());
        return view;
    }

    /** Sends the entered contact information; the activity reports the outcome. */
    public void SaveFunction() {
        ContactInfoProfileLegacyActivity activity = profileActivity();
        // No checks are made here: a field the user emptied goes out as an empty string.
        activity.performEditContactInformationRequest(text(firstName), text(lastName), text(address1), text(address2),
                text(city), text(state), text(zip), text(phone), activity.profileInfo.getPhoneType(),
                activity.profileInfo.getEmail());
    }

    private ContactInfoProfileLegacyActivity profileActivity() {
        return (ContactInfoProfileLegacyActivity) requireActivity();
    }

    /**
     * A null value leaves the field empty, since TextView.setText treats null as empty text.
     */
    private static EditText field(View view, int id, String value) {
        EditText field = view.findViewById(id);
        field.setText(value);
        return field;
    }

    /**
     * Trims both ends, so "  12 Main St " is sent as "12 Main St".
     */
    private static String text(EditText field) {
        return field.getText().toString().trim();
    }
}
