/*
 * Groups an account's devices into entries, where each entry is either a single device or a device
 * group, and the group's master device is kept at index 0 of the entry's device list. The
 * account-details constructor walks the devices once, merging grouped devices by group id and
 * giving every ungrouped device its own entry. The other methods read the master of each entry to
 * classify entries as multiline or shared and to summarize the account's plan mix. Both the list
 * and each entry travel through Android Parcels, which write and read fields in the same order.
 */
package com.selnonia.generic.myaccountlibrary.commonui;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.selnonia.generic.myaccountlibrary.restpojos.DeviceGroup;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccountDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * A class to wrap a list of {@link Device}
 * to which a way is needed to classify devices into groups
 * first device on the inner list is the master
 *
 */
public class GroupDeviceList implements Parcelable {

    public static final Creator<GroupDeviceList> CREATOR = new Creator<GroupDeviceList>() {
        @Override
        public GroupDeviceList createFromParcel(Parcel in) {
            return new GroupDeviceList(in);
        }

        @Override
        public GroupDeviceList[] newArray(int size) {
            return new GroupDeviceList[size];
        }
    };
    //Help user know what type of account
    public static final int UNKNOWN_MIX_ACCOUNT = 0;
    public static final int MIXED_ACCOUNT = 1;
    public static final int MULTILINE_ONLY_ACCOUNT = 2;
    public static final int SHARED_ONLY_ACCOUNT = 3;
    /**
     * Ordered entries; every method that reads a master assumes each entry holds at least one
     * device.
     */
    private List<GroupOrDevice> groupOrDeviceList;

    public GroupDeviceList() {
        groupOrDeviceList = new ArrayList<>();
    }

    /**
     * Reads from device list and ,
     * constructs group device list from device list
     *
     * @param accountDetails device list which will be parsed into group device list
     */
    public GroupDeviceList(ResponseAccountDetails.AccountDetails accountDetails) {

        groupOrDeviceList = new ArrayList<>();

        // Example: devices B and A are both in group g, with A's ESN equal to g's master ESN, and
        // C is ungrouped. B finds no entry and opens [B] with group g; A matches g and is inserted
        // at 0, giving [A, B]; C opens its own entry [C].
        for (int i = 0; i < accountDetails.getDevices().size(); i++) {
            if (accountDetails.getDevices().get(i).isInGroup()) {
                boolean groupFound = false;
                for (int j = 0; j < groupOrDeviceList.size(); j++) {
                    // Only entries that pass isGroup can be matched, so for a group with one line
                    // or an empty id every device opens a separate entry carrying the same group.
                    if (groupOrDeviceList.get(j).isGroup()) {
                        if (accountDetails.getDevices().get(i).getGroup().getGroupId().equals(groupOrDeviceList.get(j).getGroup().getGroupId())) {
                            groupFound = true;
                            addDeviceToGroup(j, accountDetails.getDevices().get(i));
                            break;
                        }
                    }
                }
                if (!groupFound) {
                    groupOrDeviceList.add(new GroupOrDevice());
                    // The group is set before the device is added so that later devices of the
                    // same group can find this entry by id.
                    groupOrDeviceList.get(groupOrDeviceList.size() - 1).setGroup(accountDetails.getDevices().get(i).getGroup());
                    addDeviceToGroup(groupOrDeviceList.size() - 1, accountDetails.getDevices().get(i));
                }
            } else {
                groupOrDeviceList.add(new GroupOrDevice());
                // Ungrouped entries keep a null group, so isGroup is false for them and no later
                // device joins them.
                addMasterDevice(groupOrDeviceList.size() - 1, accountDetails.getDevices().get(i));
            }
        }
    }

    /**
     * Constructs a group object from a device
     * assumes device is master device for purpose of constructing group
     *
     * @param device device used as the master of the single entry
     */
    public GroupDeviceList(Device device) {
        groupOrDeviceList = new ArrayList<>();
        groupOrDeviceList.add(new GroupOrDevice());
        addMasterDevice(0, device);
        // The group is copied only for grouped devices and stays null otherwise, so isGroup
        // reports false for an ungrouped device.
        if (device.isInGroup()) {
            groupOrDeviceList.get(0).setGroup(device.getGroup());
        }
    }

    protected GroupDeviceList(Parcel in) {
        groupOrDeviceList = new ArrayList<>();
        // Reads entries in the order writeToParcel wrote them, rebuilding each one through
        // GroupOrDevice.CREATOR.
        in.readTypedList(groupOrDeviceList, GroupDeviceList.GroupOrDevice.CREATOR);
    }

    public List<GroupOrDevice> getGroupOrDeviceList() {
        return groupOrDeviceList;
    }

    public void setGroupOrDeviceList(List<GroupOrDevice> groupOrDeviceList) {
        this.groupOrDeviceList = groupOrDeviceList;
    }

    /**
     * Scans each entry's master type: any true from isMultlineDevice marks multiline, any false
     * marks shared, and null counts as neither. Example: entries reporting true, null and false
     * give MIXED_ACCOUNT; only nulls, or an empty list, give UNKNOWN_MIX_ACCOUNT.
     */
    public int getAccountPlanMix() {
        boolean isMultilineAccount = false;
        boolean isSharedAccount = false;
        for (int i = 0; i < getGroupOrDeviceList().size(); i++) {
            if (getGroupOrDeviceList().get(i).isMultlineDevice() != null) {
                if (getGroupOrDeviceList().get(i).isMultlineDevice()) {
                    isMultilineAccount = true;
                }
            }
            if (getGroupOrDeviceList().get(i).isMultlineDevice() != null) {
                if (!getGroupOrDeviceList().get(i).isMultlineDevice()) {
                    isSharedAccount = true;
                }
            }
        }
        if (isMultilineAccount && isSharedAccount) {
            return MIXED_ACCOUNT;
        }
        if (isMultilineAccount && !isSharedAccount) {
            return MULTILINE_ONLY_ACCOUNT;
        }
        if (!isMultilineAccount && isSharedAccount) {
            return SHARED_ONLY_ACCOUNT;
        }
        return UNKNOWN_MIX_ACCOUNT;
    }

    /**
     * Keeps entries whose isMultlineDevice is true, in their original order; entries returning
     * null are left out of both this list and the shared one.
     */
    public List<GroupOrDevice> getOnlyMultilineGroupOrDeviceList() {
        List<GroupDeviceList.GroupOrDevice> multilineGroupOrDeviceList = new ArrayList<GroupDeviceList.GroupOrDevice>();
        for (int i = 0; i < getGroupOrDeviceList().size(); i++) {
            if (getGroupOrDeviceList().get(i).isMultlineDevice() != null) {
                if (getGroupOrDeviceList().get(i).isMultlineDevice()) {
                    multilineGroupOrDeviceList.add(getGroupOrDeviceList().get(i));
                }
            }
        }
        return multilineGroupOrDeviceList;
    }

    /**
     * Keeps entries whose isMultlineDevice is false; because it relies on isMultlineDevice rather
     * than isSharedDevice, it follows the same brand condition.
     */
    public List<GroupOrDevice> getOnlySharedGroupOrDeviceList() {
        List<GroupDeviceList.GroupOrDevice> sharedGroupOrDeviceList = new ArrayList<GroupDeviceList.GroupOrDevice>();
        for (int i = 0; i < getGroupOrDeviceList().size(); i++) {
            if (getGroupOrDeviceList().get(i).isMultlineDevice() != null) {
                if (!getGroupOrDeviceList().get(i).isMultlineDevice()) {
                    sharedGroupOrDeviceList.add(getGroupOrDeviceList().get(i));
                }
            }
        }
        return sharedGroupOrDeviceList;
    }

    /**
     * Compares against the master device's own group rather than the entry's group field. Returns
     * the first matching index, or -1 when nothing matches; a null groupId argument never matches.
     */
    public int getGroupPosition(String groupId) {
        for (int i = 0; i < groupOrDeviceList.size(); i++) {
            if (groupOrDeviceList.get(i).getMasterDevice().getGroup() != null) {
                if (groupOrDeviceList.get(i).getMasterDevice().getGroup().getGroupId() != null) {
                    if (groupOrDeviceList.get(i).getMasterDevice().getGroup().getGroupId().equals(groupId)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    private void addDeviceToGroup(int position, Device device) {
        // Requires the device to carry a group with a master ESN. A device whose ESN equals that
        // master ESN goes to the front; other devices are appended in arrival order.
        if (device.getDeviceEsn().equals(device.getGroup().getMasterEsn())) {
            addMasterDevice(position, device);
        } else {
            groupOrDeviceList.get(position).deviceList.add(device);
        }
    }

    private void addMasterDevice(int position, Device device) {
        // Inserting at 0 shifts any devices already in the entry, which keeps the master first
        // even when it arrives after other members.
        groupOrDeviceList.get(position).deviceList.add(0, device);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(groupOrDeviceList);
    }

    public static class GroupOrDevice implements Parcelable {

        public static final Creator<GroupDeviceList.GroupOrDevice> CREATOR = new Creator<GroupDeviceList.GroupOrDevice>() {
            @Override
            public GroupDeviceList.GroupOrDevice createFromParcel(Parcel in) {
                return new GroupDeviceList.GroupOrDevice(in);
            }

            @Override
            public GroupDeviceList.GroupOrDevice[] newArray(int size) {
                return new GroupDeviceList.GroupOrDevice[size];
            }
        };
        private DeviceGroup group;
        private List<Device> deviceList;

        public GroupOrDevice() {
            deviceList = new ArrayList<>();
        }

        protected GroupOrDevice(Parcel in) {
            deviceList = new ArrayList<>();
            // The group is read before the device list to mirror writeToParcel; changing one order
            // without the other breaks unparceling.
            group = in.readParcelable(DeviceGroup.class.getClassLoader());
            in.readTypedList(deviceList, Device.CREATOR);
        }

        public DeviceGroup getGroup() {
            return group;
        }

        public void setGroup(DeviceGroup group) {
            this.group = group;
        }

        /**
         * An entry counts as a group only with a non-null group of more than one line and a
         * non-empty id; the id must not be null once the line count passes.
         */
        public boolean isGroup() {
            return group != null
                    && group.getNumberOfLines() > 1
                    && !group.getGroupId().isEmpty();
        }

        public List<Device> getDeviceList() {
            return deviceList;
        }

        public void setDeviceList(List<Device> deviceList) {
            this.deviceList = deviceList;
        }

        public Device getMasterDevice() {
            // Throws IndexOutOfBoundsException when the entry has no devices.
            return deviceList.get(0);
        }

        public void setMasterDevice(Device masterDevice) {
            // Inserts rather than replaces, so any previous master moves to index 1.
            deviceList.add(0, masterDevice);
        }

        /**
         * Reads only the master's group type. Returns true for "MLD", false for "SHARED", and null
         * for any other type, a missing group or type, or a brand from GlobalLibraryValues that
         * does not match the one checked here.
         */
        public Boolean isMultlineDevice() {
            Boolean isMultiline = null;
            if (deviceList.get(0).getGroup() != null && deviceList.get(0).getGroup().getType() != null && GlobalLibraryValues.getBrand().equals("TOTAL_WIRELESS")) {
                if (deviceList.get(0).getGroup().getType().equals("MLD")) {
                    isMultiline = true;
                }
                if (deviceList.get(0).getGroup().getType().equals("SHARED")) {
                    isMultiline = false;
                }
            }
            return isMultiline;
        }

        public Boolean isSharedDevice() {
            Boolean isSharedDevice = null;
            // Uses the same type mapping inverted, but with no brand check, so it can return a
            // value where isMultlineDevice returns null.
            if (deviceList.get(0).getGroup() != null && deviceList.get(0).getGroup().getType() != null) {
                if (deviceList.get(0).getGroup().getType().equals("SHARED")) {
                    isSharedDevice = true;
                }
                if (deviceList.get(0).getGroup().getType().equals("MLD")) {
                    isSharedDevice = false;
                }
            }
            return isSharedDevice;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(group, flags);
            dest.writeTypedList(deviceList);
        }
    }
}
