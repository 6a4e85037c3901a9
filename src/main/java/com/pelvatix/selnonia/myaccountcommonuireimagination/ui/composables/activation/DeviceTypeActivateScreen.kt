/*
 * Builds the in-app device activation flow in Compose. DeviceTypeActivateScreen hosts a local
 * NavHost of four routes and hands every route the same DeviceActivateViewModel, so state one
 * route changes is visible to the others. The three form composables share one layout: a close
 * button, a heading with body text, a weighted spacer, and bottom buttons. Every tap calls a view
 * model method rather than navigating directly. Route changes happen through MasterNavigator,
 * which receives both the GeneralNavigator and the local NavController, and dialogs come from the
 * view model's dialogNavigator.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.activation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.pelvatix.nsawebview.WebViewViewModel
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.DeviceActivateViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.MasterNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.VerizonAlertDialog

/**
 * Entry point of the flow. The model is resolved once here and then passed down explicitly, so all
 * routes and the dialog observe one instance instead of each route resolving its own.
 */
@Composable
fun DeviceTypeActivateScreen(
    model: DeviceActivateViewModel = hiltViewModel(),
    navigator: GeneralNavigator,
    wvModel: WebViewViewModel<*>,
    navigateBackToDefaultEntry: () -> Unit,
    header: @Composable () -> Unit
)  {
    // Remembered, so it survives recomposition. It belongs only to this screen, so these routes
    // are separate from any outer navigation graph.
    val navController = rememberNavController()
    // Collected once at the top and passed on as a State object, not its value. Each content
    // composable reads the current value when it recomposes.
    val closeAction = model.closeAction.collectAsState()
    // The flow always starts at "webviewactivation". The other three routes are reached only by
    // navigating on navController, which is handed to MasterNavigator below.
    NavHost(navController, startDestination = "webviewactivation") {
        // This is the only route that gets neither the navigator nor the close state, just the
        // model.
        composable("webviewactivation") { WebViewActivationContent(model) }
        composable("launched_webviewactivation") {
            LaunchedWebViewActivationContent(
                navigator = navigator,
                onClose = closeAction,
                deviceActivateViewModel = model,
                wvModel = wvModel,
                navigateBackToDefaultEntry = navigateBackToDefaultEntry,
                header
            )
        }
        // The physical SIM and eSIM dashboard routes take the same three arguments and differ only
        // in the content composable they show.
        composable("launched_dashboard") { LaunchedDashboardContent(navigator, closeAction, model) }
        composable("launched_dashboard_esim") { LaunchedDashboardEsimContent(navigator, closeAction, model) }
    }
    // Composed outside the NavHost, so the dialog stays active whichever route is showing.
    VerizonAlertDialog(model.dialogNavigator)
    // Receives the local navController, which lets view model driven navigation reach the routes
    // declared above.
    MasterNavigator(navigator, navController)
}

/**
 * Decorative logo. The empty clearAndSetSemantics block plus the null content description keep
 * screen readers from announcing it.
 */
@Composable
fun ActivationLogo() {
    Column(
        modifier = Modifier.padding(top = 40.dp).clearAndSetSemantics { }
    ) {
        val icon = painterResource(id = R.drawable.ic_dev_activation)
        Image(painter = icon, contentDescription = null)
    }
}

/**
 * First form of the flow. When no model is passed, the default hiltViewModel() resolves from the
 * nearest ViewModelStoreOwner, which inside a NavHost route is that route's back stack entry. That
 * would not be the screen's shared instance.
 */
@Composable
fun LaunchWebActivationForm(model: DeviceActivateViewModel = hiltViewModel()) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Closing only calls model.close(). Whatever reacts to it is driven from the view
            // model, not from this composable.
            IconButton(
                onClick = {
                    model.close()
                },
                modifier = Modifier.padding(bottom = 1.dp)
            ) {
                closeIconSmall()
            }
        }
        ActivationLogo()
        Column(modifier = Modifier.padding(top = 20.dp)) {
            // Marked as a heading so accessibility services can jump straight to the screen title.
            Text(
                modifier = Modifier.semantics { heading() },
                text = stringResource(id = R.string.ci_activate_phone), fontSize = 32.sp, fontWeight = FontWeight.Bold
            )
            val context = LocalContext.current
            val verbiageDescription = stringResource(id = R.string.ci_activate_phone_descr)
            // The whole description is tappable and calls navigateToWebsiteLink. The Button role
            // makes screen readers announce it as actionable rather than as plain text.
            Text(
                modifier = Modifier.padding(top = 10.dp)
                    .clickable(onClickLabel = "website.example") {
                        model.navigateToWebsiteLink()
                    }
                    .semantics {
                        this.role = Role.Button
                    },
                text = verbiageDescription, fontSize = 16.sp
            )
        }
        // Takes up the remaining height so the buttons below sit at the bottom
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f, fill = true)
                .padding(top = 15.dp)
        ) {}
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The primary action calls startActivation() with no URL. The link below calls the
            // overload that takes a URL.
            Button(
                { model.startActivation() },
                modifier = Modifier.fillMaxWidth().padding(bottom = 15.dp),
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Red),
            ) {
                continueText()
            }
            val linkContentDescription = stringResource(id = R.string.ci_activate_diff_device_button)
            // Read again on every recomposition of this block, so the link always carries the
            // model's current URL.
            val urldiff = model.get_urlActivateDiffDevice()
            // Because withLink is given an interaction listener, a tap runs the lambda instead of
            // Compose opening the URL itself. The activation therefore goes through the view model
            // with the link's own URL. The cast cannot fail, since the annotation built here is a
            // LinkAnnotation.Url.
            val annotatedLinkString: AnnotatedString = buildAnnotatedString {
                withLink(
                    LinkAnnotation.Url(
                        url = urldiff,
                        styles = TextLinkStyles(
                            style = SpanStyle(
                                textDecoration = TextDecoration.Underline
                            )
                        )
                    ) {
                        val url = (it as LinkAnnotation.Url).url
                        model.startActivation(url)
                    }
                ) {
                    append(stringResource(id = R.string.ci_activate_diff_device))
                }
            }
            // The semantics set the Button role and replace the spoken text with the separate
            // description string, so screen readers announce the action rather than the raw link
            // text.
            Text(
                modifier = Modifier
                    .padding(bottom = 15.dp)
                    .semantics {
                        role = Role.Button
                        contentDescription = linkContentDescription
                    },
                text = annotatedLinkString,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Success form shown after activation for the physical SIM case. It offers SIM card instructions
 * as the red primary button and the dashboard as a second button with default colours.
 */
@Composable
fun LaunchDashboardForm(model: DeviceActivateViewModel = hiltViewModel()) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(
                onClick = {
                    model.close()
                },
                modifier = Modifier.padding(bottom = 1.dp)
            ) {
                closeIconMedium()
            }
        }
        // The check icon has a null description because the bold heading below carries the
        // meaning.
        Icon(Icons.Filled.CheckCircle, null)
        Column(modifier = Modifier.padding(top = 20.dp)) {
            Text(
                modifier = Modifier.semantics { heading() },
                text = stringResource(id = R.string.ci_get_setup), fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                modifier = Modifier.padding(top = 10.dp),
                text = stringResource(id = R.string.ci_activate_notify),
            )
        }
        // Takes up the remaining height so the buttons below sit at the bottom
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f, fill = true)
                .padding(top = 15.dp)
        ) {}
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The first button is red, like the primary buttons of the other forms, and goes to
            // the SIM card instructions through the view model.
            Button(
                { model.navigateToSimCardInstruction() },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Red),
            ) {
                simCardInstructionText()
            }
            // Without a colors argument this button uses the theme's default container colour,
            // which sets it apart from the primary action above.
            Button(
                { model.navigateToDashboard() },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
            ) {
                goToDashboardText()
            }
        }
    }
}

/**
 * eSIM variant of the dashboard form. It uses the same layout and heading but a different notice
 * string, and offers only the dashboard action.
 */
@Composable
fun LaunchDashboardESIMForm(model: DeviceActivateViewModel = hiltViewModel()) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(
                onClick = {
                    model.close()
                },
                modifier = Modifier.padding(bottom = 1.dp)
            ) {
                closeIconLarge()
            }
        }
        Icon(Icons.Filled.CheckCircle, null)
        Column(modifier = Modifier.padding(top = 20.dp)) {
            Text(
                modifier = Modifier.semantics { heading() },
                text = stringResource(id = R.string.ci_get_setup), fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // This notice string is the only text that differs from LaunchDashboardForm.
            Text(
                modifier = Modifier.padding(top = 10.dp),
                text = stringResource(id = R.string.ci_activate_notify_esim),
            )
        }
        // Takes up the remaining height so the button below sits at the bottom
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f, fill = true)
                .padding(top = 15.dp)
        ) {}
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With no instruction button in this variant, the dashboard action becomes the red
            // primary button. Its label comes from goToDashboardTextAlt instead of
            // goToDashboardText.
            Button(
                { model.navigateToDashboard() },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Red),
            ) {
                goToDashboardTextAlt()
            }
        }
    }
}
