/*
 * Carries a party's id, language and name/value extensions in JSON and across Parcels. The
 * extension list is parceled through PartyExtension's own Parcel form.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * A party of a request: the app brand or a customer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Party implements Parcelable {
    /**
     * Fixed partyID value for the brand party of a request.
     */
    public static final String PARTY_ID_TFAPP_BRAND = "TFAPP-BRAND";

    private String partyID;
    private String languageAbility;
    private List<PartyExtension> partyExtension;

    public Party() {
    }

    protected Party(Parcel in) {
        partyID = in.readString();
        languageAbility = in.readString();
        // Rebuilds the list with PartyExtension.CREATOR. A list written as null comes back null,
        // and an empty list comes back empty, matching writeTypedList below.
        partyExtension = in.createTypedArrayList(PartyExtension.CREATOR);
    }

    public static final Creator<Party> CREATOR = new Creator<Party>() {
        @Override
        public Party createFromParcel(Parcel in) {
            return new Party(in);
        }

        @Override
        public Party[] newArray(int size) {
            return new Party[size];
        }
    };

    public String getPartyID() { return partyID; }
    public void setPartyID(String partyID) { this.partyID = partyID; }

    public String getLanguageAbility() { return languageAbility; }
    public void setLanguageAbility(String languageAbility) { this.languageAbility = languageAbility; }

    public List<PartyExtension> getPartyExtension() { return partyExtension; }
    public void setPartyExtension(List<PartyExtension> partyExtension) { this.partyExtension = partyExtension; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(partyID);
        dest.writeString(languageAbility);
        // Must stay last and in step with the constructor, which reads the three entries in
        // exactly this order.
        dest.writeTypedList(partyExtension);
    }
}
