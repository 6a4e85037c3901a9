/*
 * Holds 23 text strings that Jackson fills from JSON keys with the same names. They come in a
 * Zelda group and a NonZelda group, each with headers, bullets, tooltips and a button. The class
 * has no getters, so callers read the values through getAllChangePlanZeldaValues, which returns
 * every field keyed by its JSON name. A Parcel constructor and CREATOR allow the object to be
 * rebuilt from a Parcel.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.remoteConfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class ScriptsZelda implements Parcelable {

    /**
     * The Zelda group has 12 fields: 2 headers, 6 bullets, 3 tooltips and 1 button.
     */
    @JsonProperty("changePlanZeldaHeader1")
    private String changePlanZeldaHeader1;


    @JsonProperty("changePlanZeldaHeader2")
    private String changePlanZeldaHeader2;

    @JsonProperty("changePlanZeldaBullet1")
    private String changePlanZeldaBullet1;

    @JsonProperty("changePlanZeldaBullet2")
    private String changePlanZeldaBullet2;

    @JsonProperty("changePlanZeldaBullet3")
    private String changePlanZeldaBullet3;

    @JsonProperty("changePlanZeldaBullet4")
    private String changePlanZeldaBullet4;

    @JsonProperty("changePlanZeldaBullet5")
    private String changePlanZeldaBullet5;

    @JsonProperty("changePlanZeldaBullet6")
    private String changePlanZeldaBullet6;

    @JsonProperty("changePlanZeldaTooltip1")
    private String changePlanZeldaTooltip1;

    @JsonProperty("changePlanZeldaTooltip2")
    private String changePlanZeldaTooltip2;

    /**
     * Has no NonZelda counterpart, because the NonZelda group stops at Tooltip2.
     */
    @JsonProperty("changePlanZeldaTooltip3")
    private String changePlanZeldaTooltip3;

    @JsonProperty("changePlanZeldaButton")
    private String changePlanZeldaButton;

    /**
     * The NonZelda group has 11 fields, one tooltip fewer than the Zelda group.
     */
    @JsonProperty("changePlanNonZeldaHeader1")
    private String changePlanNonZeldaHeader1;

    @JsonProperty("changePlanNonZeldaHeader2")
    private String changePlanNonZeldaHeader2;

    @JsonProperty("changePlanNonZeldaBullet1")
    private String changePlanNonZeldaBullet1;

    @JsonProperty("changePlanNonZeldaBullet2")
    private String changePlanNonZeldaBullet2;

    @JsonProperty("changePlanNonZeldaBullet3")
    private String changePlanNonZeldaBullet3;

    @JsonProperty("changePlanNonZeldaBullet4")
    private String changePlanNonZeldaBullet4;

    @JsonProperty("changePlanNonZeldaBullet5")
    private String changePlanNonZeldaBullet5;

    @JsonProperty("changePlanNonZeldaBullet6")
    private String changePlanNonZeldaBullet6;

    @JsonProperty("changePlanNonZeldaTooltip1")
    private String changePlanNonZeldaTooltip1;

    @JsonProperty("changePlanNonZeldaTooltip2")
    private String changePlanNonZeldaTooltip2;

    @JsonProperty("changePlanNonZeldaButton")
    private String changePlanNonZeldaButton;

    /**
     * Jackson uses this no-argument constructor to create the object before it sets the annotated
     * private fields.
     */
    public ScriptsZelda() {
    }

    /**
     * Reads 23 strings by position, with the NonZelda group first and then the Zelda group. A
     * parcel read here must hold the strings in exactly this order, because Parcel matches values
     * by position and not by name.
     */
    protected ScriptsZelda(Parcel in) {
        changePlanNonZeldaHeader1 = in.readString();
        changePlanNonZeldaHeader2 = in.readString();
        changePlanNonZeldaBullet1 = in.readString();
        changePlanNonZeldaBullet2 = in.readString();
        changePlanNonZeldaBullet3 = in.readString();
        changePlanNonZeldaBullet4 = in.readString();
        changePlanNonZeldaBullet5 = in.readString();
        changePlanNonZeldaBullet6 = in.readString();
        changePlanNonZeldaTooltip1 = in.readString();
        changePlanNonZeldaTooltip2 = in.readString();
        // The NonZelda button is the 11th read and ends that group. The Zelda group begins with
        // the next read.
        changePlanNonZeldaButton = in.readString();
        changePlanZeldaHeader1 = in.readString();
        changePlanZeldaHeader2 = in.readString();
        changePlanZeldaBullet1 = in.readString();
        changePlanZeldaBullet2 = in.readString();
        changePlanZeldaBullet3 = in.readString();
        changePlanZeldaBullet4 = in.readString();
        changePlanZeldaBullet5 = in.readString();
        changePlanZeldaBullet6 = in.readString();
        changePlanZeldaTooltip1 = in.readString();
        changePlanZeldaTooltip2 = in.readString();
        // Sits between Tooltip2 and Button. Adding or removing a read here would shift every later
        // field onto the wrong string.
        changePlanZeldaTooltip3 = in.readString();
        changePlanZeldaButton = in.readString();
    }

    /**
     * Builds a new map on each call, with one entry for every field and the JSON key as the map
     * key. Fields missing from the JSON are still put in with null values, because HashMap accepts
     * nulls. So containsKey is true for all 23 keys, and callers must test the value. For example,
     * if changePlanZeldaTooltip3 was absent, get returns null.
     */
    public Map<String, String> getAllChangePlanZeldaValues() {
        // The map is new on each call, so callers can change it without affecting this object or
        // later results.
        Map<String, String> map = new HashMap<>();
        map.put("changePlanZeldaHeader1", changePlanZeldaHeader1);
        map.put("changePlanZeldaHeader2", changePlanZeldaHeader2);
        map.put("changePlanZeldaBullet1", changePlanZeldaBullet1);
        map.put("changePlanZeldaBullet2", changePlanZeldaBullet2);
        map.put("changePlanZeldaBullet3", changePlanZeldaBullet3);
        map.put("changePlanZeldaBullet4", changePlanZeldaBullet4);
        map.put("changePlanZeldaBullet5", changePlanZeldaBullet5);
        map.put("changePlanZeldaBullet6", changePlanZeldaBullet6);
        map.put("changePlanZeldaTooltip1", changePlanZeldaTooltip1);
        map.put("changePlanZeldaTooltip2", changePlanZeldaTooltip2);
        map.put("changePlanZeldaTooltip3", changePlanZeldaTooltip3);
        map.put("changePlanZeldaButton", changePlanZeldaButton);
        map.put("changePlanNonZeldaHeader1", changePlanNonZeldaHeader1);
        map.put("changePlanNonZeldaHeader2", changePlanNonZeldaHeader2);
        map.put("changePlanNonZeldaBullet1", changePlanNonZeldaBullet1);
        map.put("changePlanNonZeldaBullet2", changePlanNonZeldaBullet2);
        map.put("changePlanNonZeldaBullet3", changePlanNonZeldaBullet3);
        map.put("changePlanNonZeldaBullet4", changePlanNonZeldaBullet4);
        map.put("changePlanNonZeldaBullet5", changePlanNonZeldaBullet5);
        map.put("changePlanNonZeldaBullet6", changePlanNonZeldaBullet6);
        map.put("changePlanNonZeldaTooltip1", changePlanNonZeldaTooltip1);
        map.put("changePlanNonZeldaTooltip2", changePlanNonZeldaTooltip2);
        map.put("changePlanNonZeldaButton", changePlanNonZeldaButton);
        return map;
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the protected Parcel
     * constructor. newArray returns an array whose elements are all null.
     */
    public static final Creator<ScriptsZelda> CREATOR = new Creator<ScriptsZelda>() {
        @Override
        public ScriptsZelda createFromParcel(Parcel in) {
            return new ScriptsZelda(in);
        }

        @Override
        public ScriptsZelda[] newArray(int size) {
            return new ScriptsZelda[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are involved and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }
}
