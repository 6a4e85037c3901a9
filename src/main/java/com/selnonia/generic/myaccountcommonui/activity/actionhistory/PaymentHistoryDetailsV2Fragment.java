/*
 * Builds an expandable list in code, with an adapter that starts empty. showTransactions swaps in
 * the data, and onGrpBtnClicked opens or closes a group when a group's button asks. Both use
 * fields set in onCreateView, so neither may be called before the view exists.
 */
package com.selnonia.generic.myaccountcommonui.activity.actionhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePaymentDetailsHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * A payment's details: its transactions in an expandable list, one group per device. A group's
 * button expands or collapses that group.
 */
public class PaymentHistoryDetailsV2Fragment extends Fragment {
    private ExpandableListView listView;
    private PaymentHistoryDetailsChildExpandableListV2Adapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new ExpandableListView(inflater.getContext());
        // Each group row draws its own expand/collapse button.
        listView.setGroupIndicator(null);
        // Starts with an empty list, so nothing shows until showTransactions is called.
        adapter = new PaymentHistoryDetailsChildExpandableListV2Adapter(inflater.getContext(), this, new ArrayList<>());
        listView.setAdapter(adapter);
        return listView;
    }

    public void showTransactions(List<ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction> transactions) {
        adapter.swapData(transactions);
    }

    /**
     * Acts on the state the caller reports: true collapses the group, false expands it.
     */
    public void onGrpBtnClicked(int groupPosition, boolean isExpanded) {
        if (isExpanded) {
            listView.collapseGroup(groupPosition);
        } else {
            listView.expandGroup(groupPosition);
        }
    }
}
