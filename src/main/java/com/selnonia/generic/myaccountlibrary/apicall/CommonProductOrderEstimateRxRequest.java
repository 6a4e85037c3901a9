package com.selnonia.generic.myaccountlibrary.apicall;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountlibrary.restrequest.CommonProductOrderEstimateRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends a product order estimate on a background thread as soon as it is made, and gives the
 * answer (or the failure) to the listener on the main thread. The subscription is added to the
 * caller's disposables, so disposing them drops an answer that comes too late.
 */
public class CommonProductOrderEstimateRxRequest {

    /** Answers already received, by the request's cache key. */
    private static final Map<String, String> CACHE = Collections.synchronizedMap(new HashMap<>());

    /**
     * useCache: an answer already received for the same cache key is given again instead of
     * asking the server.
     */
    public CommonProductOrderEstimateRxRequest(boolean useCache, CommonProductOrderEstimateRequest request,
                                               CompositeDisposable disposables, RequestListener<String> listener) {
        String key = request.cacheKey();
        disposables.add(Single.fromCallable(() -> {
                    String cached = useCache ? CACHE.get(key) : null;
                    String answer = cached != null ? cached : request.loadDataFromNetwork();
                    CACHE.put(key, answer);
                    return answer;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onRequestSuccess,
                        error -> listener.onRequestFailure(new SpiceException(error))));
    }
}
