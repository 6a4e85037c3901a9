/*
 * Builds a shared login-style screen layout in Compose: an optional back button, the brand logo, a
 * title with an optional message, then the caller's body content. MasterLogin takes its text,
 * flags and back callback from the caller, and isFromCreateAccount decides whether the body area
 * scrolls within the remaining height or simply fills the height. MasterPreview renders the layout
 * with an empty body for the design preview.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * The modifier parameter is applied only to the title Text, not to the Surface or Columns. Default
 * title and msg are read from string resources when the composable runs.
 */
@Composable
fun MasterLogin(
    modifier: Modifier = Modifier,
    title: String = stringResource(id = R.string.ci_login),
    msg: String? = stringResource(id = R.string.ci_get_started),
    isFromCreateAccount: Boolean = false,
    showBackButton: Boolean = false,
    onBackClicked: () -> Unit = {},
    body: @Composable () -> Unit,
) {
    Surface {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.space_10dp))
         ) {

          if(showBackButton){
            // The same label is set on the button's semantics and on the icon, so assistive tools
            // get one consistent "back" description.
            val backText = stringResource(R.string.ci_back)
            IconButton(
                onClick = onBackClicked,
                modifier = Modifier.semantics {
                    role = Role.Button
                    contentDescription = backText
                },
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.back_btn_white),
                    modifier = Modifier.padding(5.dp).background(MaterialTheme.colorScheme.onBackground, CircleShape),
                    contentDescription = backText,
                )
            }
          }


            BrandLogo()
            // The weight call needs the enclosing Column's scope, which is why this modifier is
            // built inside it. In the create-account case, the body takes whatever height is left
            // after the back button, logo and title, and scrolls within that space.
            val bodyModifier = if(isFromCreateAccount){
                Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1f)
                    .padding(top = dimensionResource(id = R.dimen.space_32dp))
            } else {
                // No scrolling is added here, so the body just fills the available height.
                Modifier
                    .padding(top = dimensionResource(id = R.dimen.space_32dp))
                    .fillMaxHeight()
            }
            // This top padding is separate from the body's own 32dp top padding, so the two gaps
            // add up.
            Column(
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.space_32dp))
            ){
                Text(
                    text = title,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = modifier,
                    fontFamily = galanoGrotesqueFont
                )
                // A null, empty or whitespace-only msg leaves out the second line entirely.
                if (!msg.isNullOrBlank()) {
                    Text(
                        text = msg,
                        modifier = Modifier.padding(top = dimensionResource(id = R.dimen.space_10dp)),
                        fontFamily = galanoGrotesqueFont
                    )
                }
            }
            Column(
                modifier = bodyModifier,
            ) {
                body()
            }
        }
    }
}

@Preview
@Composable
fun MasterPreview() {
    // The title reuses the get-started string, while msg keeps its default.
    MasterLogin(
        title = stringResource(id = R.string.ci_get_started),
        body = {}
    )
}
