/*
 * Dagger module that wires two HTTP stacks. A legacy OkHttpClient using HeaderInterceptor(oAuth)
 * and an FR client using HeaderInterceptorFR(oAuth, frService) both add ClientHeadersInterceptor
 * and the metrics interceptor. Each client backs its own Gson Retrofit: the legacy one on
 * getBaseUrlV2(), the FR one on getSduiBaseUrl(). The account, balance, login, account-management
 * and plans services are all created from the legacy Retrofit. Qualifiers keep the same-typed
 * clients, Retrofits and URL strings apart. @Singleton providers are built once per component; the
 * others are built anew on each injection.
 */
package com.selnonia.generic.myaccountlibrary.networking

import android.os.Build
import com.quantummetric.instrument.QuantumMetric
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.accountbalance.api.IAccountBalanceService
import com.selnonia.generic.myaccountlibrary.accountmgt.api.IAccountMgtService
import com.selnonia.generic.myaccountlibrary.login.api.ILoginService
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OAuth
import com.selnonia.generic.myaccountlibrary.plans.service.IPlansService
import com.selnonia.generic.myaccountlibrary.restrequest.GlobalRestRequestValues
import com.selnonia.generic.myaccountlibrary.getSduiBaseUrl
import com.pelvatix.nsafr.services.IFRService
import dagger.Module
import dagger.Provides
import javax.inject.Qualifier
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkingModule {
    @Provides
    fun provideDispatcher(): DispatcherProvider {
        return DispatcherProvider()
    }

    @Provides
    fun provideProcessor(): Processor {
        return Processor()
    }

    /**
     * Unqualified String binding: the legacy Retrofit and provideOAuth both receive this URL, as
     * would any other plain String injected in the graph.
     */
    @Provides
    fun provideBaseUrl(): String = GlobalRestRequestValues.getBaseUrlV2()

    /**
     * Unscoped, but its only consumer here is the singleton FR Retrofit, so the URL is read once
     * per component.
     */
    @Provides
    @NsaBaseUrl
    fun provideNsaBaseUrl(): String = getSduiBaseUrl()
    
    // Qualifiers to differentiate clients
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class LegacyClient
    
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class FRClient
    
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class LegacyRetrofit
    
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class FRRetrofit
    
    /**
     * Needed because provideBaseUrl already binds plain String, and two unqualified String
     * bindings would be a duplicate-binding error in Dagger.
     */
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class NsaBaseUrl

    /**
     * One instance per component, yet the getters that delegate to GlobalLibraryValues or
     * Build.MODEL are re-evaluated on every call, so values such as language or device ID are read
     * fresh each time the headers are built; language() and clientLang() both return
     * getLanguage(), and the rest are fixed literals.
     */
    @Provides
    @Singleton
    fun provideClientHeadersProvider(): ClientHeadersProvider = object : ClientHeadersProvider {
        override fun brandName() = "TOTAL_WIRELESS"
        override fun brand() = "TOTAL_WIRELESS"
        override fun clientAppName() = GlobalLibraryValues.getClientAppName()
        override fun clientAppVersion() = GlobalLibraryValues.getClientAppVersion()
        override fun clientAppType() = "FULL"
        override fun deviceModel() = Build.MODEL
        override fun osVersion() = GlobalLibraryValues.getOSVersion()
        override fun language() = GlobalLibraryValues.getLanguage()
        override fun sourceSystem() = "APP"
        override fun channelId() = "MFA-ANDROID"
        override fun deviceId() = GlobalLibraryValues.getDeviceId()
        override fun subBrandName() = "TOTAL_WIRELESS"
        override fun appVersionString() = "Version ${GlobalLibraryValues.getClientAppVersionName()}"
        override fun clientLang() = GlobalLibraryValues.getLanguage()
        override fun deviceChannelId() = GlobalLibraryValues.getChannelId()
    }

    @Provides
    @Singleton
    @LegacyClient
    fun provideOkHttpClient(
        oAuth: OAuth,
        clientHeadersProvider: ClientHeadersProvider
    ): OkHttpClient {
        // Application interceptors run in the order they are added, so the metrics interceptor
        // sees the request as already changed by the auth and client-header interceptors.
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(HeaderInterceptor(oAuth))
        builder.addInterceptor(ClientHeadersInterceptor(clientHeadersProvider))
        val interceptor = QuantumMetric.getOkHttp3Interceptor()
        builder.addInterceptor(interceptor)
        return builder.build()
    }
    
    @Provides
    @Singleton
    @FRClient
    fun provideOkHttpClientFR(
        oAuth: OAuth,
        frService: IFRService,
        clientHeadersProvider: ClientHeadersProvider
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Same chain as the legacy client except this first interceptor, which also gets the FR
        // service.
        builder.addInterceptor(HeaderInterceptorFR(oAuth, frService))
        builder.addInterceptor(ClientHeadersInterceptor(clientHeadersProvider))
        val interceptor = QuantumMetric.getOkHttp3Interceptor()
        builder.addInterceptor(interceptor)
        return builder.build()
    }

    /**
     * Retrofit throws if the base URL's path does not end in '/', so a bad value from
     * getBaseUrlV2() fails when this singleton is first built.
     */
    @Provides
    @Singleton
    @LegacyRetrofit
    fun provideRetrofit(@LegacyClient okHttpClient: OkHttpClient, baseUrl: String):
        Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    
    @Provides
    @Singleton
    @FRRetrofit
    fun provideRetrofitFR(@FRClient okHttpClient: OkHttpClient, @NsaBaseUrl nsaBaseUrl: String):
        Retrofit = Retrofit.Builder()
        .baseUrl(nsaBaseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Each service below is a Retrofit proxy on the legacy client, so its calls pass through
     * HeaderInterceptor and not HeaderInterceptorFR.
     */
    @Provides
    @Singleton
    fun provideAccountService(@LegacyRetrofit retrofit: Retrofit): AccountService = retrofit.create(
        AccountService::class.java)

    @Provides
    @Singleton
    fun provideAccountBalanceService(@LegacyRetrofit retrofit: Retrofit): IAccountBalanceService =
        retrofit.create(IAccountBalanceService::class.java)

    @Provides
    @Singleton
    fun provideLoginService(@LegacyRetrofit retrofit: Retrofit): ILoginService =
        retrofit.create(ILoginService::class.java)

    @Provides
    @Singleton
    fun provideAccountMgtService(@LegacyRetrofit retrofit: Retrofit): IAccountMgtService =
        retrofit.create(IAccountMgtService::class.java)

    @Provides
    @Singleton
    fun providePlansService(@LegacyRetrofit retrofit: Retrofit): IPlansService =
        retrofit.create(IPlansService::class.java)

    /**
     * Unscoped, so the legacy and FR clients each receive their own OAuth instance; with base URL
     * B, the endpoint passed is B followed by "/oauth/ro".
     */
    @Provides
    fun provideOAuth(baseUrl: String): OAuth = OAuth("$baseUrl/oauth/ro")
}
