/*
 * Carries the activation inputs (current line number, ESN, SIM serial, carrier, billing account,
 * multi-line flag and port details) between screens by flattening them into an Android Parcel. A
 * Parcel holds no field names, so writeToParcel and the Parcel constructor must handle the fields
 * in the same order with matching types. A new field must therefore be added at the same position
 * in both methods. CREATOR rebuilds the holder on the receiving side.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PortAccountDetails;

/**
 * What the activation screens collect on the way to an activation order, handed from screen to
 * screen as the "DATA_HOLDER" extra.
 */
public class ActivationRequestDataHolder implements Parcelable {
    private String activationCurrentMinNumber;
    private String activationElectronicSerialNumber;
    private String activationSimCardSerialNumber;
    private String activationCarrier;
    private String billingAccountId;
    private boolean multiLineAccount;
    private PortAccountDetails portPortAccountDetails;

    public ActivationRequestDataHolder() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected ActivationRequestDataHolder(Parcel in) {
        activationCurrentMinNumber = in.readString();
        activationElectronicSerialNumber = in.readString();
        activationSimCardSerialNumber = in.readString();
        activationCarrier = in.readString();
        billingAccountId = in.readString();
        // Booleans travel as a single byte of 1 or 0, and any non-zero byte reads back as true.
        multiLineAccount = in.readByte() != 0;
        // Port details go through Java serialization, so PortAccountDetails must be Serializable;
        // a null written last reads back as null.
        portPortAccountDetails = (PortAccountDetails) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activationCurrentMinNumber);
        dest.writeString(activationElectronicSerialNumber);
        dest.writeString(activationSimCardSerialNumber);
        dest.writeString(activationCarrier);
        dest.writeString(billingAccountId);
        dest.writeByte((byte) (multiLineAccount ? 1 : 0));
        dest.writeSerializable(portPortAccountDetails);
    }

    /**
     * 0 tells Android that the flattened holder contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild a holder from a Parcel;
     * newArray serves typed arrays.
     */
    public static final Creator<ActivationRequestDataHolder> CREATOR = new Creator<ActivationRequestDataHolder>() {
        @Override
        public ActivationRequestDataHolder createFromParcel(Parcel in) {
            return new ActivationRequestDataHolder(in);
        }

        @Override
        public ActivationRequestDataHolder[] newArray(int size) {
            return new ActivationRequestDataHolder[size];
        }
    };

    public String getActivationCurrentMinNumber() { return activationCurrentMinNumber; }
    public void setActivationCurrentMinNumber(String min) { this.activationCurrentMinNumber = min; }

    public String getActivationElectronicSerialNumber() { return activationElectronicSerialNumber; }
    public void setActivationElectronicSerialNumber(String esn) { this.activationElectronicSerialNumber = esn; }

    public String getActivationSimCardSerialNumber() { return activationSimCardSerialNumber; }
    public void setActivationSimCardSerialNumber(String sim) { this.activationSimCardSerialNumber = sim; }

    public String getActivationCarrier() { return activationCarrier; }
    public void setActivationCarrier(String carrier) { this.activationCarrier = carrier; }

    /**
     * billingAccountId and multiLineAccount have getters only, so here they get values solely from
     * a parcel, and they read null and false on a holder made with the no-argument constructor.
     */
    public String getBillingAccountId() { return billingAccountId; }
    public boolean isMultiLineAccount() { return multiLineAccount; }

    public PortAccountDetails getPortPortAccountDetails() { return portPortAccountDetails; }
    public void setPortPortAccountDetails(PortAccountDetails details) { this.portPortAccountDetails = details; }
}
