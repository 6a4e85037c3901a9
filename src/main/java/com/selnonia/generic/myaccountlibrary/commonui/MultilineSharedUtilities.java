/*
 * Derives account-type flags from a GroupDeviceList and holds them in static fields, so every
 * caller in the process sees the values left by the most recent setter call. Each flag reads false
 * until its setter runs, and each setter first clears its flag. Callers must therefore run the
 * setters for the current account before reading the getters. The filtering helpers return new
 * GroupDeviceList wrappers around the filtered lists that GroupDeviceList builds.
 */
package com.selnonia.generic.myaccountlibrary.commonui;

import java.util.ArrayList;
import java.util.List;

public class MultilineSharedUtilities {

    private static boolean isMultilineOnly;
    private static boolean isSingleLineAccount;
    private static boolean isSingleLineShared;
    private static boolean isMixedAccount;

    public static GroupDeviceList getMultilineGroupDeviceList(GroupDeviceList groupDeviceList) {
        GroupDeviceList multilineGroupDeviceList = new GroupDeviceList();
        multilineGroupDeviceList.setGroupOrDeviceList(groupDeviceList.getOnlyMultilineGroupOrDeviceList());
        return multilineGroupDeviceList;
    }

    public static GroupDeviceList getSharedGroupDeviceList(GroupDeviceList groupDeviceList) {
        GroupDeviceList sharedGroupDeviceList = new GroupDeviceList();
        sharedGroupDeviceList.setGroupOrDeviceList(groupDeviceList.getOnlySharedGroupOrDeviceList());
        return sharedGroupDeviceList;
    }

    /**
     * Returns true at the first entry whose isMultlineDevice is true; null results are skipped,
     * and an empty list gives false.
     */
    public static boolean isMultilineGroupDeviceList(List<GroupDeviceList.GroupOrDevice> groupDeviceList) {
        boolean isMultline = false;
        for (int i = 0; i < groupDeviceList.size(); i++) {
            if (groupDeviceList.get(i).isMultlineDevice() != null) {
                if (groupDeviceList.get(i).isMultlineDevice()) {
                    isMultline = true;
                    return isMultline;
                }
            }
        }
        return isMultline;
    }

    /**
     * Uses isSharedDevice, which has no brand condition, so it can report shared entries that
     * getSharedGroupDeviceList leaves out.
     */
    public static boolean isSharedGroupDeviceList(List<GroupDeviceList.GroupOrDevice> groupDeviceList) {
        boolean isShared = false;
        for (int i = 0; i < groupDeviceList.size(); i++) {
            if (groupDeviceList.get(i).isSharedDevice() != null) {
                if (groupDeviceList.get(i).isSharedDevice()) {
                    isShared = true;
                    return isShared;
                }
            }
        }
        return isShared;
    }

    public static boolean isMixedAccount() {
        return isMixedAccount;
    }

    public static void setIsMixedAccount(GroupDeviceList groupDeviceList) {
        isMixedAccount = false;
        int accountMix = groupDeviceList.getAccountPlanMix();
        if (accountMix == GroupDeviceList.MIXED_ACCOUNT) {
            isMixedAccount = true;
        }
    }

    public static boolean isSingleLineAccount() {
        return isSingleLineAccount;
    }

    /**
     * Example: size 1 with isMixedMode false gives true; size 1 in mixed mode, size 0 or size 2
     * give false.
     */
    public static void setIsSingleLineAccount(int size, boolean isMixedMode) {
        isSingleLineAccount = false;
        if (size == 1 && !isMixedMode) {
            isSingleLineAccount = true;
        }
    }

    public static void setSingleLineShared(GroupDeviceList groupDeviceList) {
        isSingleLineShared = false;
        List<GroupDeviceList.GroupOrDevice> sharedGroupOrDeviceList = new ArrayList<GroupDeviceList.GroupOrDevice>();
        sharedGroupOrDeviceList = groupDeviceList.getOnlySharedGroupOrDeviceList();
        // Exactly one shared entry is needed; zero entries, or two or more, leave the flag false.
        if (sharedGroupOrDeviceList.size() == 1) {
            isSingleLineShared = true;
        }
    }

    public static boolean isSingleLineShared() {
        return isSingleLineShared;
    }

    public static void setMultilineOnly(GroupDeviceList listOfAccounts) {
        isMultilineOnly = false;
        List<GroupDeviceList.GroupOrDevice> multilineGroupOrDeviceList = new ArrayList<GroupDeviceList.GroupOrDevice>();
        multilineGroupOrDeviceList = listOfAccounts.getOnlyMultilineGroupOrDeviceList();
        // Any multiline entry sets the flag, even when shared entries are present too.
        if (multilineGroupOrDeviceList.size() >= 1) {
            isMultilineOnly = true;
        }
    }

    public static boolean isMultilineOnly() {
        return isMultilineOnly;
    }

}
