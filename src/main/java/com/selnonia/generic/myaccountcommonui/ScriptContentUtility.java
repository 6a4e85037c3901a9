package com.selnonia.generic.myaccountcommonui;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseScript;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restrequest.ScriptRequest;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the texts (scripts) a screen explains things with, and keeps the last ones received.
 * Until they arrive, or when the request fails, getScriptValues() is null and the screen uses its
 * own texts.
 */
public class ScriptContentUtility {

    private List<ResponseScript.Scripts> scriptValues;

    /** Asks the scripts of the ids on a background thread; callerName names the screen in the logs. */
    public void performGetScriptDetails(List<String> scriptIds, String callerName) {
        Single.fromCallable(() -> new ScriptRequest(scriptIds, callerName).loadDataFromNetwork())
                .map(response -> new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                        .readValue(response, ResponseScript.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (ResponseStatus.SUCCESS.equals(response.getStatus().getResponseType())) {
                        scriptValues = response.getScripts();
                    }
                }, error -> MyAccountFirebaseLogs.crashlyticsLogException(new Exception(error)));
    }

    public List<ResponseScript.Scripts> getScriptValues() {
        return scriptValues;
    }
}
