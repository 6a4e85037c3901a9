package com.selnonia.generic.myaccountlibrary.restpojos;

import java.io.Serializable;

/**
 * The port-in carrier configuration: which of the current carrier's account details a port
 * needs, and whether its account number and PIN take letters. Each flag is VALUE_TRUE or "false".
 */
public class RequiredFields implements Serializable {
    public static final String VALUE_TRUE = "true";

    public String isAccountNumberRequired;
    public String isPasswordRequired;
    public String isVKeysRequired;
    public String isFullNmRequired;
    public String isLast4SsnRequired;
    public String isAccAlphaNumeric;
    public String isPinAlphaNumer;
}
