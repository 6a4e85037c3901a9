package com.selnonia.generic.myaccountcommonui;

import android.app.Application;

import androidx.work.Configuration;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.octo.android.robospice.persistence.string.InFileStringObjectPersister;
import com.pelvatix.nsafr.services.IFRService;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.tealium.TealiumHelper;

import javax.inject.Inject;

/**
 * The common application: it hands the application context to the library, keeps the one
 * RoboSpice manager that the legacy requests run on, receives the sign-in service, and gives
 * WorkManager its configuration, with which WorkManager starts on its first use.
 */
public class MyApplication extends Application implements Configuration.Provider {

    private static MyApplication instance;
    private static boolean loginRefreshRequired;

    @Inject
    public IFRService frService;

    private SpiceManager spiceManager;

    public static MyApplication getInstance() {
        return instance;
    }

    /** Marks that the next screen must refresh its data because the user signed in again. */
    public static void isLoginRefreshRequired(boolean required) {
        loginRefreshRequired = required;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        GlobalLibraryValues.setAppContext(getApplicationContext());
        TealiumHelper.init(this);
    }

    /** Started on first use, so an app run that makes no legacy request binds no service. */
    public synchronized SpiceManager getSpiceManager() {
        if (spiceManager == null) {
            spiceManager = new SpiceManager(TextSpiceService.class);
            spiceManager.start(this);
        }
        return spiceManager;
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * RoboSpice's service for the app's requests, which all answer text: it keeps each answer in a
     * file under its cache key, so that a request made with a key and a duration can be served
     * from the cache.
     */
    public static class TextSpiceService extends SpiceService {
        @Override
        public CacheManager createCacheManager(Application application) throws CacheCreationException {
            CacheManager cacheManager = new CacheManager();
            cacheManager.addPersister(new InFileStringObjectPersister(application));
            return cacheManager;
        }
    }
}
