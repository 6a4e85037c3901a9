/*
 * Shows the host's loaded profile as text and opens the two edit fragments in its place. The host
 * must be ContactInfoProfileLegacyActivity. The fragment sets the host's action bar title and
 * reads profileInfo when the view is built. Returning from an edit through the back stack builds
 * the view again and so reads the values again.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseCustomerProfile;

/**
 * The profile as read from the server: name, address, contact phone and sign-in email, with the
 * ways to edit the contact information and the sign-in information.
 */
public class ProfileFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ContactInfoProfileLegacyActivity activity = (ContactInfoProfileLegacyActivity) requireActivity();
        activity.setActionBarTitle(getString(R.string.profile));
        // Address parts go through nested join calls so state and zip share one segment. With only
        // city "Rivertown" and zip "12345" present, the line reads "Rivertown, 12345" with no
        // stray separators.
        ResponseCustomerProfile.ProfileInformation info = activity.profileInfo;
        ((TextView) view.findViewById(R.id.profile_name)).setText(join(" ", info.getFirstName(), info.getLastName()));
        ((TextView) view.findViewById(R.id.profile_address)).setText(join(", ", info.getAddress1(), info.getAddress2(),
                info.getCity(), join(" ", info.getState(), info.getZipcode())));
        ((TextView) view.findViewById(R.id.profile_phone)).setText(info.getPhone());
        ((TextView) view.findViewById(R.id.profile_email)).setText(info.getEmail());
        view.findViewById(R.id.profile_edit_contact_info).setOnClickListener(v ->
                show(new EditContactInfoFragment(), ContactInfoProfileLegacyActivity.EditContactInfoFragmentTAG));
        view.findViewById(R.id.profile_edit_login_info).setOnClickListener(v ->
                show(new EditLoginInfoFragment(), ContactInfoProfileLegacyActivity.EditLoginInfoFragmentTAG));
        return view;
    }

    private void show(Fragment fragment, String tag) {
        // Replaces the content of the host's container and adds the change to the back stack, so
        // Back returns to this profile view. The tag is the host's constant for that fragment.
        getParentFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).addToBackStack(null).commit();
    }

    /** The non-empty parts, joined with the separator. */
    private static String join(String separator, String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.trim().isEmpty()) continue;
            if (text.length() > 0) text.append(separator);
            text.append(part.trim());
        }
        return text.toString();
    }
}
