/*
 * Hosts a web flow described by a JSON "flow" intent extra, which supplies the title, name and
 * starting URL. setupWebView builds a GenericWebViewModel with its JS interface and client and
 * hands it to the injected GenericViewModel. The Compose screen shows a header whose close, chat,
 * mini-cart and back actions either finish the activity or act on that web view. A
 * GenericWebViewRouteManager passes route events from the view model to a listener that returns
 * home, opens login or launches external URLs. The route manager is attached and observed before
 * start(staring_point), so routes from the first page have a listener; preloadWebView reuses the
 * same setup for another activity.
 */
package com.selnonia.generic.myaccountcommonui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContextMenu
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelvatix.nsawebview.WebViewViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GenericWebViewRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IRouteListener
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.GenericViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.GenericWebViewClient
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.GenericWebViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.IWebviewPreloaderReceiver
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.WebJSInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.GenericWebViewScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.WebViewHeader
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class GenericWebViewActivity : Hilt_GenericWebViewActivity() {

    @Inject
    lateinit var globalLibraryValues: GlobalLibraryValuesV2Interface

    @Inject
    lateinit var genericViewModel: GenericViewModel

    @Inject
    lateinit var generalNavigator: GeneralNavigator

    lateinit var commonWebView: CommonWebView


    /**
     * Holds the parsed "flow" extra and stays null when that extra is missing or empty.
     */
    var flowInfo: JsonObject? = null
    /**
     * Makes navigateBack launch the home activity at most once, even when several routes arrive.
     */
    private var navigatedToHomeActivity: Boolean = false

    private lateinit var progressBarManager: ProgressbarManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected fields can be used only after super.onCreate, because Hilt injects them there.
        generalNavigator.reset()
        // The manager is bound to the view model's progressBar, then init and
        // observeProgressBarUpdates run in that order.
        progressBarManager = ProgressbarManager(this, genericViewModel.progressBar)
        progressBarManager.init()
        progressBarManager.observeProgressBarUpdates()
        commonWebView = CommonWebView(this)

        // Each value defaults to "". For example, a flow of {"flowTitle":"Bills"} gives flowTitle
        // "Bills" while staring_point and flowName stay "", and that empty staring_point is still
        // passed to start.
        var flowTitle = ""
        var staring_point = ""
        var flowName = ""
        intent?.let {
            val flowInfoStr = it.getStringExtra("flow") ?: ""
            if (flowInfoStr.isNotEmpty()) {
                flowInfo = Gson().fromJson(flowInfoStr, JsonObject::class.java)

                // get returns null for an absent key, so the elvis operator turns a missing field
                // into "".
                flowTitle = flowInfo?.get("flowTitle")?.asString ?: ""
                staring_point = flowInfo?.get("flowUrl")?.asString ?: ""
                flowName = flowInfo?.get("flowName")?.asString ?: ""

                genericViewModel.flowTitle = flowTitle
            }
            // This is read whether or not a flow extra is present, and it defaults to false.
            genericViewModel.noAuthenticationRequired = it.getBooleanExtra("NO_AUTHENTICATION_REQUIRED ",false)
        }
        // Runs before setContent so that _nsaWebView is already set when the header content reads
        // it.
        setupInit(genericViewModel);

    setContent {
        GenericWebViewScreen(
            genericViewModel = genericViewModel,
            navigator = generalNavigator,
            flowTitle = flowTitle,
        ) {

            // The header takes the typed web view model, so the shared _nsaWebView is cast to it
            // here.
            val model = genericViewModel._nsaWebView as WebViewViewModel<GenericWebViewClient>
            val isNsa = genericViewModel.isNSA()
            // Keying remember on the activity keeps each callback the same object across
            // recompositions.
            val onClose: () -> Unit = remember(this@GenericWebViewActivity) {
                { finish() }
            }
            // In NSA mode the chat runs inside the web view client; otherwise commonWebView opens
            // chat support.
            val onChat: () -> Unit = remember(this@GenericWebViewActivity) {
                {
                    if (genericViewModel.isNSA()) {
                        genericViewModel._nsaWebView._webViewClient?.runAIChat(genericViewModel._nsaWebView._webView)
                    } else {
                        commonWebView.navigateToChatSupport()
                    }
                }
            }
            // Outside NSA mode this action does nothing.
            val onMiniCart: () -> Unit = remember(this@GenericWebViewActivity) {
                {
                    if (genericViewModel.isNSA()) {
                        genericViewModel._nsaWebView._webViewClient?.runMiniCart(genericViewModel._nsaWebView._webView)
                    }
                }
            }
            val onBack: () -> Unit = remember(this@GenericWebViewActivity) {
                { finish() }
            }
            WebViewHeader(
                model,
                flowTitle,
                flowName,
                isNsa,
                onClose,
                onChat,
                onMiniCart,
                onBack
            )

        }
        }//setcontent's end bracket

        // "dashboard" and "Close" go home with no payload, "loginf" opens login with extraData and
        // then finishes, and the remaining cases are handled below. Any route not listed is
        // ignored.
        val onRouteListener = object : IRouteListener {
            override fun onRoute(route: NavigatorDest) {
                when (route.route) {
                    "dashboard" -> { navigateBack() }
                    "Close" -> { navigateBack() }
                    "loginf" -> {
                        commonWebView.navigateToLoginScreen(route.extraData)
                        finish()
                    }
                    "nasNavigateToDashboard" -> {
                        navigateBack(route.extraData)
                        finish()
                    }
                    "navigateurl" -> {//navigate to open on other app like google
                        // A blank extraData is skipped. Otherwise the URL goes out as an
                        // ACTION_VIEW intent so that another app opens it.
                        if(route.extraData.isNotBlank()){
                            val webpage: Uri = Uri.parse(route.extraData)
                            val intent = Intent(Intent.ACTION_VIEW, webpage)
                            this@GenericWebViewActivity.startActivity(intent)
                        }
                    }
                    "nsaTransCompleted"->{
                        // The route's extraData is passed home as the payload.
                        val status = route.extraData
                        navigateBack(status)
                        finish()
                    }
                }
            }
        }
        //set listener
        val genericWebViewRouteManager = GenericWebViewRouteManager(
            this, onRouteListener)
        // The manager is attached and observing before start, so routes raised by the first page
        // reach onRouteListener.
        genericViewModel.setRouteManager(genericWebViewRouteManager)
        genericWebViewRouteManager.observeRouteUpdate()

        genericViewModel.start(staring_point)
    }

    /**
     * Only results for LOGIN_REQUEST_CODE are forwarded; every other result gets only the
     * superclass handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == LOGIN_REQUEST_CODE) {
            onActivityResultR02(resultCode, data)
        }
    }

    private fun navigateToEntryPoint(){
        // Sends a "webview_close" route through the navigator; the context menu callback uses it.
        generalNavigator.navigate(NavigatorDest("webview_close"))
    }


    private fun setupInit(genericViewModel: GenericViewModel){
        GenericWebViewActivity.setupWebView(this,genericViewModel)
    }

    override fun onCreateContextMenu(
        menu: ContextMenu?,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // The lambda runs navigateToEntryPoint when commonWebView calls it back from the menu.
        commonWebView.showContextMenu(v,menu){
            navigateToEntryPoint()
        }
    }

    override fun onPause() {
        // onPause dismisses only a showing bar, while onStop and onDestroy dismiss without
        // checking.
        if (progressBarManager.isShowing()) progressBarManager.dismiss()
        super.onPause()

    }

    override fun onStop() {
        super.onStop()
        progressBarManager.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        progressBarManager.dismiss()

    }


    /**
     * On the first call the flag is set, home is launched with the payload (null for "dashboard"),
     * and the activity finishes; any later call does nothing.
     */
    private fun navigateBack(payload: String? = null) {
        if(!navigatedToHomeActivity){
            navigatedToHomeActivity = true
            commonWebView.navigateToHomeActivity(null, payload)
            finish()
        }
    }

    companion object {
        /**
         * ViewModelProvider is scoped to ctx, so repeated calls within one activity return the
         * same GenericWebViewModel. The JS interface, the client and the back-reference are set on
         * it before it is handed to genericViewModel as its NSA web view.
         */
        private fun setupWebView(ctx: ComponentActivity,genericViewModel: GenericViewModel)
        {
            genericViewModel.dialogNavigator.setViewModel(genericViewModel)
            val viewModel = ViewModelProvider(ctx, ViewModelProvider.NewInstanceFactory())[GenericWebViewModel::class.java]
            viewModel.setWebJSInterface(WebJSInterface(viewModel))
            viewModel.setWebViewClient(GenericWebViewClient(genericViewModel))
            viewModel.setWebViewModel(genericViewModel)
            genericViewModel.setNSAWebView(viewModel)
        }

        //This can be used to preload webview inside an activity, so that it can be shown later on. Just pass the corresponding object.
        fun preloadWebView(ctx: ComponentActivity,wvCommon: CommonWebView,viewModel: GenericViewModel,preloaderReceiver:IWebviewPreloaderReceiver){
            // Unlike onCreate, this never calls start, so no page is loaded here.
            setupWebView(ctx,viewModel)
            val onRouteListener = object : IRouteListener {
                override fun onRoute(route: NavigatorDest) {
                    // "dashboard", "Close" and "genericwebview_hide" report onVisibility(true),
                    // and "genericwebview_show" reports false. "nasNavigateToDashboard" and
                    // "nsaTransCompleted" do nothing in the preloaded case.
                    when (route.route) {
                        "dashboard" -> {
                            preloaderReceiver.onVisibility(true)
                        }
                        "Close" -> {
                            preloaderReceiver.onVisibility(true)
                        }
                        "loginf" -> {
                            // Login closes the host activity passed in as ctx, not this activity.
                            wvCommon.navigateToLoginScreen(route.extraData)
                            ctx.finish()
                        }
                        "genericwebview_show"->{
                            preloaderReceiver.onVisibility(false)
                        }
                        "genericwebview_hide"->{
                            preloaderReceiver.onVisibility(true)
                        }
                        "nasNavigateToDashboard" -> {
                        }
                        "nsaTransCompleted"->{
                        }
                        "navigateurl" -> {//navigate to open on other app like google
                            if(route.extraData.isNotBlank()){
                                val webpage: Uri = Uri.parse(route.extraData)
                                val intent = Intent(Intent.ACTION_VIEW, webpage)
                                ctx.startActivity(intent)
                            }
                        }
                    }
                }
            }
            //set listener
            val genericWebViewRouteManager = GenericWebViewRouteManager(ctx,
                onRouteListener)
            // The same attach-then-observe order as onCreate, applied to the caller's view model.
            viewModel.setRouteManager(genericWebViewRouteManager)
            genericWebViewRouteManager.observeRouteUpdate()
        }

    }//end of companion object

}
