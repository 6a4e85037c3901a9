/*
 * Dagger module that makes the application singleton's SpiceManager available for injection.
 */
package com.selnonia.total.myaccount.di

import com.octo.android.robospice.SpiceManager
import com.selnonia.generic.myaccountcommonui.MyApplication
import dagger.Module
import dagger.Provides

@Module
object AppModule {

    @Provides
    fun providesSpiceManager(): SpiceManager {
        // No manager is built here; each injection reads the application's current one.
        return MyApplication.getInstance().spiceManager
    }

}
