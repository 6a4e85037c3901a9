package com.selnonia.generic.myaccountlibrary

import androidx.test.core.app.ApplicationProvider
import com.pelvatix.nsafr.FRService
import com.selnonia.generic.myaccountlibrary.networking.FeatureService
import com.selnonia.generic.myaccountlibrary.networking.NetworkingModule
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OauthConstants
import com.selnonia.generic.myaccountlibrary.restrequest.GlobalRestRequestValues
import com.selnonia.generic.myaccountlibrary.restrequest.OauthTokenRequest
import org.junit.rules.ExternalResource
import standin.BackendServer

/**
 * Starts the stand-in server for a test, points the app at it, and builds the Retrofit clients
 * the way the app's DI component does (NetworkingModule and FeatureService provider methods).
 * The application is created when first used (robolectric.properties): here, once the app is
 * pointed at the server, so that it starts on it.
 */
class StandIn : ExternalResource() {
    lateinit var server: BackendServer
    val networking = NetworkingModule()
    val features = FeatureService()

    override fun before() {
        server = BackendServer.start("stubs/server/seed.json")
        System.setProperty(GlobalRestRequestValues.SERVER_PROPERTY, server.baseUrl())
        // The CCU token lives in a static field, which outlives the server of an earlier test.
        GlobalOauthValues.setAuthTokenCCU(null, 0)
        // So is the encrypted line of an earlier account lookup, which code requests would reuse.
        GlobalLibraryValues.setxEncRidEncryptedMin(null)
        // The application starts now, on this server.
        ApplicationProvider.getApplicationContext<android.app.Application>()
    }

    override fun after() {
        System.clearProperty(GlobalRestRequestValues.SERVER_PROPERTY)
        server.stop()
    }

    val dispatcher get() = networking.provideDispatcher()
    val processor get() = networking.provideProcessor()
    val logger get() = SelnoniaLogger("MyAccount.txt")

    /** The legacy Retrofit (HeaderInterceptor) on the REST base URL. */
    fun retrofit() = networking.provideBaseUrl().let { base ->
        networking.provideRetrofit(
            networking.provideOkHttpClient(networking.provideOAuth(base), networking.provideClientHeadersProvider()), base)
    }

    /** The NSA Retrofit (HeaderInterceptorFR) on the NSA base URL. */
    fun retrofitFR() = networking.provideRetrofitFR(
        networking.provideOkHttpClientFR(networking.provideOAuth(networking.provideBaseUrl()),
            FRService(ApplicationProvider.getApplicationContext()), networking.provideClientHeadersProvider()),
        networking.provideNsaBaseUrl())

    /** Signs in as the app's legacy login does: RO token, then RONS token. */
    fun signIn(email: String, password: String) {
        OauthTokenRequest(email, password, OauthConstants.RO_TOKEN).loadDataFromNetwork()
        OauthTokenRequest(email, password, OauthConstants.RONS_TOKEN).loadDataFromNetwork()
    }

    companion object {
        const val JANE = "jane.doe@example.com"
        const val JANE_PASSWORD = "Sunny#Day42"
        const val JANE_ID = "700100200"
        const val JANE_MIN = "3055550101"
    }
}
