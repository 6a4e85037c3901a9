package com.selnonia.generic.myaccountcommonui.ui.twostepverification;

/**
 * One row of the verification list. For EMAIL and PHONE the title is the address or number the
 * code goes to; for the other types it is the text shown.
 */
public class TwoStepVerificationModel {
    private final String optionTitle;
    private final TwoStepVerificationType verificationType;
    private boolean selected;

    public TwoStepVerificationModel(String optionTitle, TwoStepVerificationType verificationType) {
        this.optionTitle = optionTitle;
        this.verificationType = verificationType;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public TwoStepVerificationType getVerificationType() {
        return verificationType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The last four digits of a phone number, or the whole text when it is shorter.
     */
    public String phoneNumberLast4() {
        String digits = optionTitle == null ? "" : optionTitle.replaceAll("\\D", "");
        return digits.length() <= 4 ? digits : digits.substring(digits.length() - 4);
    }

    /**
     * The title as shown: a phone number as "***-***-1234", an email as "j***@example.com", other
     * rows unchanged.
     */
    public String maskedTitle() {
        if (optionTitle == null) return "";
        if (verificationType == TwoStepVerificationType.PHONE) {
            return "***-***-" + phoneNumberLast4();
        }
        if (verificationType == TwoStepVerificationType.EMAIL) {
            int at = optionTitle.indexOf('@');
            if (at > 0) return optionTitle.charAt(0) + "***" + optionTitle.substring(at);
        }
        return optionTitle;
    }
}
