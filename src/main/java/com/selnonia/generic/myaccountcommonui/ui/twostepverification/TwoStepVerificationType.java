package com.selnonia.generic.myaccountcommonui.ui.twostepverification;

/**
 * The kind of a row in the verification list. EMAIL and PHONE are the channels a code can be
 * sent to (their names are what the server is told), OTHER leads to help, and TITLE and
 * UNDERLINE are a heading and a divider. The int is the adapter's view type.
 */
public enum TwoStepVerificationType {
    NONE(0),
    EMAIL(1),
    PHONE(2),
    OTHER(3),
    TITLE(4),
    UNDERLINE(5);

    private final int type;

    TwoStepVerificationType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
