/*
 * Renders a pay-by-wallet-balance panel and a dialog that explains the wallet balance. The panel
 * sits inside a bottom container and shows a row with the wallet logo and the formatted balance,
 * followed by a pay-now button that passes taps straight to the caller's callback. The dialog
 * composable has no visibility state of its own. A preview annotation and a preview function build
 * a sample balance from a currency string.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.changeplan.DisplayPINDescComponent
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.WalletBalancePayment
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getFormattedAmount
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.toCurrency

/**
 * The background colour is applied before the 16dp padding, so the padded area is filled too. The
 * caller supplies the button label through textButton.
 */
@Composable
fun PaymentDetailsWalletBalance(
    textButton: String,
    walletBalance: WalletBalancePayment,
    componentBackgroundColor: Color,
    onClickPayNow: () -> Unit,

    ) {

    BottomComponentContent(content = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(componentBackgroundColor)
                .padding(dimensionResource(R.dimen.space_16dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        top = dimensionResource(R.dimen.space_20dp),
                        bottom = dimensionResource(R.dimen.space_20dp)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The logo is decorative: the empty contentDescription and invisibleToUser keep it
                // out of the accessibility tree, so only the balance text is read aloud.
                Image(
                    painter = painterResource(id = walletBalance.logo),
                    contentDescription = "",
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.space_24dp))
                        .semantics {
                            invisibleToUser()
                        },
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_8dp)))
                // The string is built once and used both as the visible text and as the spoken
                // description. getFormattedAmount turns the amount into a display string before it
                // is inserted into the wallet_balance_amount resource.
                val contentDescription = stringResource(
                    R.string.wallet_balance_amount,
                    getFormattedAmount(walletBalance.amount)
                )
                // clearAndSetSemantics replaces the semantics of this node and its children with
                // the single description string. focusTarget makes the text a focus target, so it
                // can be reached on its own.
                Text(
                    text = contentDescription,
                    modifier = Modifier
                        .padding(dimensionResource(R.dimen.space_2dp))
                        .semantics {}
                        .focusTarget()
                        .clearAndSetSemantics { this.contentDescription = contentDescription },
                    color = textColor,
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.W400,
                    fontFamily = galanoGrotesqueFont,
                    lineHeight = 20.sp
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_20dp)))
            }
            // Adds 16dp between the balance row and the button, on top of the row's 20dp bottom
            // padding.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_16dp)))
            PayNowButton(
                text = textButton,
                onClick = onClickPayNow
            )
        }

    })
}

/**
 * What the wallet balance is, shown from the info icon of the summary's wallet balance row.
 */
@Composable
fun WalletBalanceDialogScreen(onDismiss: () -> Unit) {
    // showDialog is always true here, so the dialog stays up as long as this composable is in
    // composition. The caller hides it by no longer composing it, normally after onDismiss fires.
    DisplayPINDescComponent(
        specTitle = stringResource(R.string.wallet_balance),
        specDesc = stringResource(R.string.wallet_balance_description),
        showDialog = true,
        onDismiss = { onDismiss() }
    )
}

/** The previews of a payment component. */
@Preview
annotation class AllThemePreviewAnnotations

@AllThemePreviewAnnotations
@Composable
private fun PaymentDetailsCvvPreview() {
    // Only the amount is passed, so the logo comes from WalletBalancePayment's default value.
    val walletBalance = WalletBalancePayment(
        amount = "10.99".toCurrency()
    )

    // The empty trailing lambda fills onClickPayNow, so tapping the button in the preview does
    // nothing.
    PaymentDetailsWalletBalance(
        textButton = "Pay Now",
        walletBalance = walletBalance,
        componentBackgroundColor = Color.White
    ) { }

}
