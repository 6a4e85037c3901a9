/*
 * Shows a one-year payment history. onCreate hosts the details fragment in a container built in
 * code, computes a date window ending today, and fetches the history as JSON by one of two request
 * paths. A multi-line account goes through the app's spice manager with a listener. Any other
 * account runs the request on its own background thread and posts the result back to the UI
 * thread. Both paths end in show, which parses the JSON, flattens every payment's transactions
 * into one list and hands it to the fragment. A fetch or parse failure is only logged, so the
 * fragment's list is left as it was.
 */
package com.selnonia.generic.myaccountcommonui.activity.actionhistory;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePaymentDetailsHistory;
import com.selnonia.generic.myaccountlibrary.restrequest.PaymentHistoryMultiLineRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.PaymentHistoryRequestV2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Payment history of the account (the brands on the newer payment services): the payments of the
 * last year, each transaction in PaymentHistoryDetailsV2Fragment's list.
 */
public class PaymentHistoryV2Activity extends AppCompatActivity {

    /**
     * show writes into this fragment, so it has to be attached before any response can arrive.
     */
    private PaymentHistoryDetailsV2Fragment details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.payment_history_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        FrameLayout container = new FrameLayout(this);
        // A view built in code has no id, and the fragment transaction below needs this id to find
        // the container.
        container.setId(R.id.container);
        setContentView(container);
        details = new PaymentHistoryDetailsV2Fragment();
        // commitNow attaches the fragment synchronously, so details is ready before either request
        // path can call showTransactions.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, details).commitNow();

        // Locale.US keeps the formatted digits and separators fixed whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        String endDate = format.format(calendar.getTime());
        // endDate is formatted first because add moves this same Calendar back one year, so the
        // window runs from that day a year ago to today.
        calendar.add(Calendar.YEAR, -1);
        String startDate = format.format(calendar.getTime());
        String accountId = GlobalOauthValues.getAccountId();
        // A multi-line account's history comes from its own service.
        if (CommonUIGlobalValues.isMultiLine()) {
            // RoboSpice delivers these listener callbacks on the main thread, so show can update
            // the fragment directly.
            MyApplication.getInstance().getSpiceManager().execute(new PaymentHistoryMultiLineRequest(accountId, startDate, endDate),
                    new RequestListener<String>() {
                        @Override
                        public void onRequestFailure(SpiceException spiceException) {
                            log(spiceException);
                        }

                        @Override
                        public void onRequestSuccess(String json) {
                            show(json);
                        }
                    });
        } else {
            PaymentHistoryRequestV2 request = new PaymentHistoryRequestV2(accountId, startDate, endDate);
            // loadDataFromNetwork blocks, so it runs off the main thread here, and runOnUiThread
            // hands the JSON back because show touches the fragment.
            new Thread(() -> {
                try {
                    String json = request.loadDataFromNetwork();
                    runOnUiThread(() -> show(json));
                } catch (Exception e) {
                    // A failed request is logged and nothing is shown.
                    log(e);
                }
            }).start();
        }
    }

    /** Lists the transactions of every payment in the answer. */
    private void show(String json) {
        try {
            // A body Jackson cannot map throws here and ends in log.
            ResponsePaymentDetailsHistory history = new ObjectMapper().readValue(json, ResponsePaymentDetailsHistory.class);
            List<ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction> transactions = new ArrayList<>();
            // The transactions are appended payment by payment in answer order. A payment with an
            // empty transaction list adds nothing, and a null payments list throws and is logged.
            for (ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory payment : history.getPayments()) {
                transactions.addAll(payment.getTransactions());
            }
            details.showTransactions(transactions);
        } catch (Exception e) {
            log(e);
        }
    }

    private void log(Exception e) {
        Log.w("PaymentHistoryV2Activity", "payment history not shown", e);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen instead of navigating to a parent, and returning true marks the
        // event handled.
        finish();
        return true;
    }
}
