package com.selnonia.generic.myaccountcommonui.ui;

import java.util.LinkedHashMap;

/**
 * Fixed lists for the billing address and card forms, each keyed by the label shown in a spinner.
 * The maps keep their insertion order, which is the order the spinners show.
 */
public class LibraryConstanstUiArrays {

    /**
     * Card brand label to the card type code the server uses.
     */
    public static LinkedHashMap<String, String> ReturncardTypesMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("Visa", "VISA");
        map.put("MasterCard", "MASTERCARD");
        map.put("American Express", "AMEX");
        map.put("Discover", "DISCOVER");
        return map;
    }

    /**
     * US state (and DC, Puerto Rico) name to its postal code, the value saved in the address.
     */
    public static LinkedHashMap<String, String> ReturnStatesMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("Alabama", "AL");
        map.put("Alaska", "AK");
        map.put("Arizona", "AZ");
        map.put("Arkansas", "AR");
        map.put("California", "CA");
        map.put("Colorado", "CO");
        map.put("Connecticut", "CT");
        map.put("Delaware", "DE");
        map.put("District of Columbia", "DC");
        map.put("Florida", "FL");
        map.put("Georgia", "GA");
        map.put("Hawaii", "HI");
        map.put("Idaho", "ID");
        map.put("Illinois", "IL");
        map.put("Indiana", "IN");
        map.put("Iowa", "IA");
        map.put("Kansas", "KS");
        map.put("Kentucky", "KY");
        map.put("Louisiana", "LA");
        map.put("Maine", "ME");
        map.put("Maryland", "MD");
        map.put("Massachusetts", "MA");
        map.put("Michigan", "MI");
        map.put("Minnesota", "MN");
        map.put("Mississippi", "MS");
        map.put("Missouri", "MO");
        map.put("Montana", "MT");
        map.put("Nebraska", "NE");
        map.put("Nevada", "NV");
        map.put("New Hampshire", "NH");
        map.put("New Jersey", "NJ");
        map.put("New Mexico", "NM");
        map.put("New York", "NY");
        map.put("North Carolina", "NC");
        map.put("North Dakota", "ND");
        map.put("Ohio", "OH");
        map.put("Oklahoma", "OK");
        map.put("Oregon", "OR");
        map.put("Pennsylvania", "PA");
        map.put("Puerto Rico", "PR");
        map.put("Rhode Island", "RI");
        map.put("South Carolina", "SC");
        map.put("South Dakota", "SD");
        map.put("Tennessee", "TN");
        map.put("Texas", "TX");
        map.put("Utah", "UT");
        map.put("Vermont", "VT");
        map.put("Virginia", "VA");
        map.put("Washington", "WA");
        map.put("West Virginia", "WV");
        map.put("Wisconsin", "WI");
        map.put("Wyoming", "WY");
        return map;
    }

    /**
     * Billing countries other than the USA, which the form lists first on its own, to their ISO
     * codes. The name is what the address carries.
     */
    public static LinkedHashMap<String, String> ReturnCountriesMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("Canada", "CAN");
        map.put("Mexico", "MEX");
        map.put("United Kingdom", "GBR");
        map.put("Germany", "DEU");
        map.put("France", "FRA");
        map.put("Spain", "ESP");
        map.put("Italy", "ITA");
        map.put("Japan", "JPN");
        map.put("Australia", "AUS");
        map.put("Brazil", "BRA");
        map.put("India", "IND");
        map.put("China", "CHN");
        map.put("Philippines", "PHL");
        map.put("Dominican Republic", "DOM");
        map.put("Colombia", "COL");
        map.put("Guatemala", "GTM");
        map.put("El Salvador", "SLV");
        map.put("Honduras", "HND");
        return map;
    }
}
