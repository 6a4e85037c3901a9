/*
 * Feeds an ExpandableListView from three parallel lists of resource ids supplied by
 * DeviceTypeLegacyActivity, reading index i of each list for group i. Each group view shows a
 * picture and a name. Each group's single child holds an input, a terms link and a continue
 * button. Continue checks the trimmed input and calls one of the activity's redirect methods,
 * which is why the adapter holds the activity itself. Views are recycled through convertView, so
 * every bind rewrites the image, the text and the listeners.
 */
package com.selnonia.generic.myaccountcommonui.activity.activation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.R;

import java.util.List;

/**
 * The device types of DeviceTypeLegacyActivity: each group is a device type (its name and
 * picture), and its one child asks for the SIM or serial number of the device and hands it to the
 * activity. A number starting with 89 is a SIM card number (ICCID), any other a device serial
 * number (IMEI/MEID/ESN).
 */
public class DeviceTypeActivityExpandableAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * The group count comes from listHeader, so the two image lists need at least as many entries,
     * or binding a group throws IndexOutOfBoundsException.
     */
    private final List<Integer> listHeader;
    private final List<Integer> listImage;
    private final List<Integer> listChildHeaderImage;
    private final DeviceTypeLegacyActivity activity;
    private final String brandName;

    public DeviceTypeActivityExpandableAdapter(Context context, List<Integer> listHeader, List<Integer> listImage,
                                               List<Integer> listChildHeaderImage, DeviceTypeLegacyActivity activity,
                                               String brandName) {
        this.context = context;
        this.listHeader = listHeader;
        this.listImage = listImage;
        this.listChildHeaderImage = listChildHeaderImage;
        this.activity = activity;
        this.brandName = brandName;
    }

    @Override
    public int getGroupCount() {
        return listHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one child per group, so childPosition is always 0.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the group's child image id, and childPosition is ignored.
        return listChildHeaderImage.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are declared unstable; every group's child has id 0.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.device_type_group_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.device_type_image)).setImageResource(listImage.get(groupPosition));
        // The brand's own phones carry the brand's name.
        String name = groupPosition == 0 ? brandName + " Phone" : context.getString(listHeader.get(groupPosition));
        ((TextView) convertView.findViewById(R.id.device_type_name)).setText(name);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.device_type_child_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.device_type_child_image)).setImageResource(listChildHeaderImage.get(groupPosition));
        // The listeners below capture this field and the current groupPosition, and they are set
        // again on every bind so a recycled view acts for its new group.
        final EditText serialNumber = convertView.findViewById(R.id.device_type_serial_number);
        // The terms link opens the activity's terms page.
        convertView.findViewById(R.id.device_type_terms).setOnClickListener(v -> activity.termsandConditionsUrl());
        ((Button) convertView.findViewById(R.id.device_type_continue)).setOnClickListener(v -> {
            // Example: the input "  8912345 " trims to "8912345", which starts with "89", so it
            // counts as a SIM number.
            String number = serialNumber.getText().toString().trim();
            if (number.isEmpty()) {
                // Empty input marks the field with an error and navigates nowhere.
                serialNumber.setError(context.getString(R.string.ci_validation_sim_or_serial));
                return;
            }
            boolean isSim = number.startsWith("89");
            // The bring-your-own-device group is found by its string resource, not its position.
            // The Integer is unboxed, so values are compared.
            if (listHeader.get(groupPosition) == R.string.bring_your_own_device) {
                if (isSim) {
                    activity.redirectToBYOPSimCollection(number);
                } else {
                    activity.redirectToBYOPServiceProviderActivity(number);
                }
            } else {
                // Exactly one argument is non-null. In the example, the call is
                // redirectToActivateDeviceActivity(null, "8912345"), and a serial number would go
                // first with null second.
                activity.redirectToActivateDeviceActivity(isSim ? null : number, isSim ? number : null);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be selected and clicked.
        return true;
    }
}
