/*
 * Loads the account's lines as a ResponseLineLock, shows them through a LineLockRecycleAdapter,
 * and receives each lock change back through the LineLockListener callback. Every load or change
 * runs through performLineLockRequest: the network call and the Jackson parsing happen on the io
 * scheduler, and the result or error is handled on the main thread. Failures show an error dialog,
 * and a failed change reloads the lines once. All subscriptions share one CompositeDisposable,
 * which onDestroy disposes.
 */
package com.selnonia.generic.myaccountcommonui.activity.dashboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountlibrary.MyAccountServiceException;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseLineLock;
import com.selnonia.generic.myaccountlibrary.restrequest.LineLockRequest;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Line lock: one row per line of the signed-in account with its lock switch (see
 * LineLockRecycleAdapter). Each change is sent to the server, and the rows then show the lines as
 * the server answers them; a refused change shows the server's error and the lines as they are.
 */
public class LineLockDashboardActivity extends AppCompatActivity implements LineLockListener {

    /**
     * Disposed in onDestroy, so an answer arriving later never touches the views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Unknown JSON fields in answers are skipped instead of failing the parse.
     */
    private final ObjectMapper mapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    private RecyclerView lineLockList;
    private CustomProgressView pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is the whole content view; no layout file is used.
        lineLockList = new RecyclerView(this);
        lineLockList.setLayoutManager(new LinearLayoutManager(this));
        setContentView(lineLockList);
        setTitle(R.string.line_lock);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        pd = new CustomProgressView(this, false);
        // The first load passes false, so its failure shows the error without loading again.
        performLineLockRequest(() -> new LineLockRequest(GlobalOauthValues.getAccountId()).loadDataFromNetwork(), false);
    }

    @Override
    public void updateLineLockStatus(ResponseLineLock responseLineLock, int position, boolean lock, boolean afterVerification) {
        // The line's number is the serial of the first related resource of the product at the
        // tapped position.
        String min = responseLineLock.customer.products.get(position).getRelatedResources().get(0).getSerialNumber();
        performLineLockRequest(() -> new LineLockRequest(GlobalOauthValues.getAccountId()).update(min, lock), true);
    }

    /** isChange: a refused change reads the lines again, so the switches show the server's state. */
    private void performLineLockRequest(Callable<String> request, boolean isChange) {
        pd.startCustomProgressDialog();
        // subscribeOn puts both the call and the parse on io, and observeOn brings the result or
        // error back to the main thread.
        disposables.add(Single.fromCallable(request)
                .map(response -> mapper.readValue(response, ResponseLineLock.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showLines, error -> showError(error, isChange)));
    }

    private void showLines(ResponseLineLock lineLock) {
        pd.stopCustomProgressDialog();
        // Each answer builds a new adapter, which replaces all rows.
        lineLockList.setAdapter(new LineLockRecycleAdapter(this, lineLock, this));
    }

    /** The server's status code and text when it refused. */
    private void showError(Throwable error, boolean isChange) {
        pd.stopCustomProgressDialog();
        // Used when the error is not a MyAccountServiceException.
        int code = 90014;
        String message = null;
        if (error instanceof MyAccountServiceException) {
            try {
                // The exception message is read as a ResponseLineLock body. If that parse or
                // parseInt fails, the exception's own status code is used and the message stays
                // null.
                ResponseLineLock answer = mapper.readValue(error.getMessage(), ResponseLineLock.class);
                code = Integer.parseInt(answer.getStatus().getResponseCode());
                message = answer.getStatus().getResponseDescription();
            } catch (Exception e) {
                code = ((MyAccountServiceException) error).getStatusCode();
            }
        }
        // The dialog is added only while the activity is alive, and commitAllowingStateLoss lets
        // it go in even after state was saved.
        if (!isFinishing() && !isDestroyed()) {
            getSupportFragmentManager().beginTransaction()
                    .add(new GenericErrorDialogFragment(code, message, getString(R.string.ok), null), "Line lock error")
                    .commitAllowingStateLoss();
        }
        if (isChange) {
            // The reload passes false, so a failing reload shows its error once and stops.
            performLineLockRequest(() -> new LineLockRequest(GlobalOauthValues.getAccountId()).loadDataFromNetwork(), false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        pd.stopCustomProgressDialog();
        super.onDestroy();
    }
}
