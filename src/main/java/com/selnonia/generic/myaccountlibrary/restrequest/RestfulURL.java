package com.selnonia.generic.myaccountlibrary.restrequest;

/**
 * URL templates of the legacy endpoints, by number. The %s slots are filled by the callers with
 * String.format, in the order given beside each.
 */
public class RestfulURL {

    /**
     * The full URL template of endpoint id on the REST base URL; the brand is sent as a header and
     * does not change the URL. Unknown ids throw.
     */
    public static String getUrl(int id, String brand) {
        String path;
        switch (id) {
            case 2: // account details with its devices: account id
                path = "/api/customer-mgmt/account/%s/details";
                break;
            case 3: // renewal inquiry of a billing account: category, billing account id, zip code
                path = "/api/order-mgmt/renewal-inquiry?category=%s&billingAccountId=%s&zipcode=%s";
                break;
            case 4: // plans a line can buy: MIN, ESN, part number
                path = "/api/product-catalog/plan-list?min=%s&esn=%s&partNumber=%s";
                break;
            case 5: // product order estimate (prices, taxes, balance of an order)
                path = "/api/order-mgmt/productorder/estimate";
                break;
            case 6: // data usage of a line (UBI): MIN, ESN
                path = "/api/usage-mgmt/usage?min=%s&esn=%s";
                break;
            case 7: // reserve PIN cards of a line: "min/<MIN>" or "esn/<ESN>"
                path = "/api/order-mgmt/reserve/%s";
                break;
            case 8: // product order: a purchase paid by card, PIN, rewards, balance or PayPal, or an
                    // auto-pay enrollment or card change
                path = "/api/order-mgmt/productorder";
                break;
            case 9: // service order: a PIN redemption
                path = "/api/order-mgmt/v2/serviceorder";
                break;
            case 10: // service qualification of a PIN
                path = "/api/service-qualification-mgmt/service-qualification/service-compatibility";
                break;
            case 11: // leave auto pay
                path = "/api/order-mgmt/de-enrollment";
                break;
            case 13: // zip code check: zip code, country, attempt number
                path = "/api/address-mgmt/zipcode/validate?zipcode=%s&country=%s&retryCount=%s";
                break;
            case 14: // save a card
                path = "/api/payment-method-mgmt/payment-source";
                break;
            case 15: // change a saved card: payment source id
                path = "/api/payment-method-mgmt/payment-source/%s";
                break;
            case 16: // remove a saved payment method: payment method id, account id
                path = "/api/payment-method-mgmt/payment-method/%s?accountId=%s";
                break;
            case 73: // payment history of an account: account id, start date, end date
                path = "/api/payment-mgmt/payment-history?accountId=%s&startDate=%s&endDate=%s";
                break;
            case 85: // one payment transaction: transaction id
                path = "/api/payment-mgmt/payment/%s";
                break;
            case 100: // user token (RO, RONS, RO limited) and its refresh
                path = "/oauth/ro";
                break;
            case 101: // client-credentials (CCU) token
                path = "/oauth/cc";
                break;
            case 113: // saved payment methods of an account: account id
                path = "/api/payment-method-mgmt/payment-method?accountId=%s";
                break;
            case 114: // payment history, version 2: account id, start date, end date
                path = "/api/payment-mgmt/v2/payment-history?accountId=%s&startDate=%s&endDate=%s";
                break;
            case 116: // send a two-step verification code
                path = "/pep/resource-mgmt/v1/resource/verification-code";
                break;
            case 117: // validate a two-step verification code
                path = "/pep/api/resource-mgmt/resource/verification-code/validate";
                break;
            case 118: // send a two-step verification code for a line of the signed-in account
                path = "/api/resource-mgmt/line/verification-code";
                break;
            case 119: // validate a two-step verification code for a line of the signed-in account
                path = "/api/resource-mgmt/line/verification-code/validate";
                break;
            case 120: // line lock of the account's lines: account id
                path = "/api/resource-mgmt/line-lock?accountId=%s";
                break;
            case 121: // lock or unlock a line
                path = "/api/resource-mgmt/line-lock";
                break;
            case 122: // texts (scripts) by id: comma-separated script ids
                path = "/api/content-mgmt/scripts?scriptIds=%s";
                break;
            case 133: // partner (ad SDK) account of the customer
                path = "/api/customer-mgmt/partner-account";
                break;
            case 134: // create an account: email address
                path = "/pep/createNewAccount/%s";
                break;
            case 135: // profile of the account: account id
                path = "/api/customer-mgmt/customer/%s/profile";
                break;
            case 136: // contact information of the account: account id
                path = "/api/customer-mgmt/customer/%s/contact-info";
                break;
            case 137: // sign-in information of the account: account id
                path = "/api/customer-mgmt/customer/%s/login-info";
                break;
            case 138: // preferences of the account (biometric sign-in): account id
                path = "/api/customer-mgmt/customer/%s/preferences";
                break;
            default:
                throw new IllegalArgumentException("No URL with id " + id);
        }
        return GlobalRestRequestValues.getBaseUrlV2() + path;
    }
}
