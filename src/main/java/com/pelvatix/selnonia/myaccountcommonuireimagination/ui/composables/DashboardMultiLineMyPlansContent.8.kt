package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setFocused
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

const val CHANGE_PLAN_SCREEN = "change_plan"

@Composable
private fun ChangePlanCtaButton(
    onNavigateTo: (String) -> Unit,
    modifier: Modifier,
    isFocused: Boolean
) {
    val context = LocalContext.current
    // AccessibilityManager.isEnabled is true when any accessibility service is on, and it is read
    // on each recomposition rather than observed.
    val isTalkbackEnabled = (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isEnabled
    val linkModifier = Modifier.getClickModifierForChoosePlan(onNavigateTo)
    // With TalkBack on, the whole row is clickable; otherwise only the inner link row is
    Row(
        modifier = modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {
                setFocused(isFocused)
                // When not focused, the merged text and arrow node is hidden from accessibility
                // services entirely.
                if (!isFocused) invisibleToUser()
            }.then(if (isTalkbackEnabled) linkModifier else Modifier),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Exactly one of the two rows gets linkModifier, so a tap fires navigation and the log
        // event once, never twice.
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .then(if (isTalkbackEnabled) Modifier else linkModifier),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.change_plan_cta),
                fontFamily = galanoGrotesqueFont,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                textDecoration = TextDecoration.Underline,
                lineHeight = 20.sp
            )
            Icon(
                painter = painterResource(id = R.drawable.right_arrow_blk),
                contentDescription = null,
                modifier = Modifier
                    .width(dimensionResource(R.dimen.space_20dp))
                    .height(dimensionResource(R.dimen.space_20dp))
                    .padding(start = dimensionResource(R.dimen.space_5dp)),
            )
        }
    }
}

/**
 * Chains onto the receiver, keeping earlier modifiers, and exposes the click as a button role.
 */
fun Modifier.getClickModifierForChoosePlan(onNavigateTo: (String) -> Unit) = then(
    Modifier.clickable(
        role = Role.Button
    ) {
        // Navigation is requested before the analytics event is logged.
        onNavigateTo(CHANGE_PLAN_SCREEN)

        MyAccountFirebaseLogs.setEventLogs(
            "AppRe_MyPlans_ChangePlanCTA",
            "",
            "",
            "Button_Press"
        )
    },
)

@Composable
fun previewDashboard() {
    DashboardMultiLineMyPlansActiveUnLimitedFailedPreview()
}
