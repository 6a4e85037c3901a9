package com.selnonia.generic.myaccountcommonui.activity.actionhistory;

/**
 * Payment history details (V2): the listener its lists tell which tax or fee the user wants
 * explained.
 */
public class PaymentHistoryDetailsV2Adapter {

    /** Told which tax the user wants explained: its script id, its label and the row. */
    public interface ClickListener {
        void onClickInfoIcon(String scriptId, String scriptHeader, int position);
    }
}
