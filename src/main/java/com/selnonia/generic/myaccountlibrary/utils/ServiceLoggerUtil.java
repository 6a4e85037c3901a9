/*
 * Classifies service request URLs by matching substrings against fixed keyword lists, and masks
 * sensitive request fields before returning the URL joined to its body. The three is...Url checks
 * are independent predicates: each scans its own array and reports whether any keyword occurs in
 * the given string. sanitize scans a fourth list and uses the index of the matching entry to pick
 * a masking rule. It then parses the body as JSON, overwrites the known sensitive fields and
 * returns the URL with the rewritten body appended, with maskCC handling the card-number rule. The
 * arrays are static final and only read, so the class holds no changing state.
 */
package com.selnonia.generic.myaccountlibrary.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceLoggerUtil {

    /**
     * isRpeUrl matches these keywords case-sensitively, anywhere in the URL.
     */
    private static final String[] rpeUrls = new String[]{"servicePlanSelector", "order-mgmt", "billing-mgmt",
            "getEnrolledPlan", "deEnrollFromPlan",
            "getTransactionHistory", "service-qualification-mgmt", "config-mgmt"};

    private static final String[] deviceUrls = new String[] {"validateUserDevice", "getAccountDetails", "accountRecovery",
            "resource-mgmt"};

    /**
     * These are kept in upper case because isAccountUrl upper-cases its input before matching,
     * which makes that check case-insensitive.
     */
    private static final String[] accountUrls = new String[] {"PAYMENT", "UPDATEACCOUNT",
            "UPDATELOGININFORMATION"};

    /**
     * Order matters here: sanitize uses the index of the matching entry to choose its masking
     * branch, so reordering or inserting entries changes which fields get masked.
     */
    private static final String[] pciScopeUrls = new String[]{"addPaymentSource", "createNewAccount",
            "updateLoginInformation", "/v2/productorder"};


    /**
     * Returns true at the first keyword found in serviceUrl and false when none match. A null
     * serviceUrl throws NullPointerException.
     */
    public static boolean isRpeUrl(String serviceUrl) {
        boolean rpeUrl = false;
        for (int i = 0; i < rpeUrls.length; i++) {
            if (serviceUrl.contains(rpeUrls[i])) {
                rpeUrl = true;
                break;
            }
        }
        return rpeUrl;
    }

    /**
     * Uses the same scan as isRpeUrl, over the device keywords. For example, a URL containing
     * resource-mgmt returns true.
     */
    public static boolean isDeviceUrl(String serviceUrl) {
        boolean deviceUrl = false;
        for (int i = 0; i < deviceUrls.length; i++) {
            if (serviceUrl.contains(deviceUrls[i])) {
                deviceUrl = true;
                break;
            }
        }
        return deviceUrl;
    }

    public static boolean isAccountUrl(String serviceRequestType) {
        boolean accountUrl = false;

        // The client-token payment path would otherwise match PAYMENT below, so it is excluded
        // first and reported as not an account URL.
        if (serviceRequestType.contains("/api/payment-mgmt/payment/braintree/client-token")) {
            return false;
        }

        for (int i = 0; i < accountUrls.length; i++) {
            // Upper-casing lets payment or updateAccount match PAYMENT and UPDATEACCOUNT.
            if (serviceRequestType.toUpperCase().contains(accountUrls[i])) {
                accountUrl = true;
                break;
            }
        }
        return accountUrl;
    }

    /**
     * The first list entry found in requestUrl decides the branch, and a URL that matches nothing
     * returns requestUrl + msgRequestBody unchanged. Once there is a match, the body must be a
     * JSON object holding a request object, or JSONException propagates. The URL and the JSON text
     * are joined with no separator.
     */
    public static String sanitize(String requestUrl, String msgRequestBody) throws JSONException {
        for (int i = 0; i < pciScopeUrls.length; i++) {
            if (requestUrl.contains(pciScopeUrls[i])) {
                JSONObject jsonURL = new JSONObject(msgRequestBody);
                if (i == 0) {
                    JSONObject request = jsonURL.getJSONObject("request");
                    // Only paymentSourceNumber is masked, and getString throws JSONException when
                    // that key is missing.
                    request.put("paymentSourceNumber", maskCC(request.getString("paymentSourceNumber")));
                    jsonURL.put("request", request);
                    return requestUrl + jsonURL.toString();
                }
                else if (i == 1) {
                    JSONObject request = jsonURL.getJSONObject("request");
                    // put sets these keys even when the body lacked them, so the returned request
                    // always shows both placeholders.
                    request.put("password", "XXXXX");
                    request.put("securityCode", "YYYY");
                    jsonURL.put("request", request);
                    return requestUrl + jsonURL.toString();
                }
                else if (i == 2) {
                    JSONObject request = jsonURL.getJSONObject("request");
                    request.put("newPassword", "XXXXX");
                    request.put("securityPin", "YYYY");
                    request.put("securityQuestionId", "ZZZZ");
                    request.put("securityAnswer", "AAAA");
                    jsonURL.put("request", request);
                    return requestUrl + jsonURL.toString();
                }
                else if (i == 3) {
                    JSONObject request = jsonURL.getJSONObject("request");
                    // flag records that a top-level cvv was masked, so the body is still rebuilt
                    // when there is no nested creditCard cvv.
                    boolean flag = false;
                    if (request.has("billingAccount")) {
                        JSONObject billingAccount = request.getJSONObject("billingAccount");
                        if (billingAccount.has("payment")) {
                            JSONObject payment = billingAccount.getJSONObject("payment");
                            if (payment.has("paymentMethod")) {
                                JSONObject paymentMethod = payment.getJSONObject("paymentMethod");
                                if (paymentMethod.has("cvv")) {
                                    paymentMethod.put("cvv", "XXX");
                                    flag = true;
                                }
                                if (paymentMethod.has("creditCard")) {
                                    JSONObject creditCard = paymentMethod.getJSONObject("creditCard");
                                    if (creditCard.has("cvv")) {
                                        creditCard.put("cvv", "XXX");
                                        paymentMethod.put("creditCard", creditCard);
                                        payment.put("paymentMethod", paymentMethod);
                                        billingAccount.put("payment", payment);
                                        request.put("billingAccount", billingAccount);
                                        jsonURL.put("request", request);
                                        // Returning here also carries any top-level cvv already
                                        // replaced above, since both sit in the same
                                        // paymentMethod.
                                        return requestUrl + jsonURL.toString();
                                    }
                                }
                                if (flag) {
                                    payment.put("paymentMethod", paymentMethod);
                                    billingAccount.put("payment", payment);
                                    request.put("billingAccount", billingAccount);
                                    jsonURL.put("request", request);
                                    return requestUrl + jsonURL.toString();
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached when nothing matches, and also for the product-order path when no
        // cvv was found at either level, so that body is returned as received.
        return requestUrl + msgRequestBody;
    }

    /**
     * Keeps the last four digits of a 15- or 16-character number. For example, 1234567890123456
     * becomes XXXXXXXXXXXX3456, which is 12 Xs followed by substring(12). Any other length yields
     * XXXXXX with no digits kept.
     */
    private static String maskCC(String ccNum) {
        String xs = "";
        int end = 0;
        if (ccNum.length() == 16) {
            xs = "XXXXXXXXXXXX";
            end = 12;
        }
        else if (ccNum.length() == 15) {
            xs = "XXXXXXXXXXX";
            end = 11;
        }
        if (xs.isEmpty()) {
            xs = "XXXXXX";
        }
        else {
            xs = xs + ccNum.substring(end);
        }
        return xs;
    }

}
