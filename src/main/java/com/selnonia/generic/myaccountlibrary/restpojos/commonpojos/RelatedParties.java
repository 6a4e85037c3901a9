/*
 * Pairs a Party with a role string. Jackson can read it from JSON, and Android can pass it between
 * components as a Parcelable through the Parcel methods below.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A party with its role (internal or customer).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RelatedParties implements Parcelable {
    private Party party;
    private String roleType;

    public RelatedParties() {
    }

    /**
     * Reads party first and then roleType, the same order writeToParcel writes them. If only one
     * of the two orders changes, the fields are read back wrongly.
     */
    protected RelatedParties(Parcel in) {
        // Passes Party's class loader so the Parcel can find the creator of the nested Party.
        party = in.readParcelable(Party.class.getClassLoader());
        roleType = in.readString();
    }

    /**
     * Android looks for this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<RelatedParties> CREATOR = new Creator<RelatedParties>() {
        @Override
        public RelatedParties createFromParcel(Parcel in) {
            return new RelatedParties(in);
        }

        @Override
        public RelatedParties[] newArray(int size) {
            return new RelatedParties[size];
        }
    };

    public Party getParty() { return party; }
    public void setParty(Party party) { this.party = party; }

    public String getRoleType() { return roleType; }
    public void setRoleType(String roleType) { this.roleType = roleType; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(party, flags);
        dest.writeString(roleType);
    }
}
