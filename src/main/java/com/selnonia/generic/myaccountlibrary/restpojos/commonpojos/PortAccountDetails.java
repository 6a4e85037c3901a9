/*
 * Holds the details of an account at another carrier, together with a contact phone, as plain
 * string properties. Each setter stores its value exactly as given, null included, with no checks.
 * Implementing Serializable lets an instance be written out with Java serialization.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import java.io.Serializable;

/**
 * The account at the current carrier that a number is ported from.
 */
public class PortAccountDetails implements Serializable {
    /**
     * Every field starts null, and each getter returns whatever its setter last stored.
     */
    private String currentAccountNumber;
    private String currentFullName;
    private String currentVKey;
    private String currentPassword;
    /**
     * Kept as a String, so any leading zeros in the digits survive.
     */
    private String currentLastFourSSN;
    private String contactPhone;

    public String getCurrentAccountNumber() { return currentAccountNumber; }
    public void setCurrentAccountNumber(String currentAccountNumber) { this.currentAccountNumber = currentAccountNumber; }

    public String getCurrentFullName() { return currentFullName; }
    public void setCurrentFullName(String currentFullName) { this.currentFullName = currentFullName; }

    public String getCurrentVKey() { return currentVKey; }
    public void setCurrentVKey(String currentVKey) { this.currentVKey = currentVKey; }

    public String getCurrentPassword() { return currentPassword; }
    public void setCurrentPassword(String currentPassword) { this.currentPassword = currentPassword; }

    public String getCurrentLastFourSSN() { return currentLastFourSSN; }
    public void setCurrentLastFourSSN(String currentLastFourSSN) { this.currentLastFourSSN = currentLastFourSSN; }

    public String getContactPhone() { return contactPhone; }
    public void setContactPhone(String contactPhone) { this.contactPhone = contactPhone; }
}
