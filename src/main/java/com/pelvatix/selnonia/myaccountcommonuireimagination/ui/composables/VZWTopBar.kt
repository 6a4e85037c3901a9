package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.red

/**
 * How the top bar lays out its title.
 */
enum class TopBarType {
    CENTER_ALIGNED,
    START_ALIGNED
}

/**
 * The app's top bar: the title centred or at the start.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VZWTopBar(topbarType: TopBarType, title: @Composable () -> Unit) {
    when (topbarType) {
        TopBarType.CENTER_ALIGNED -> CenterAlignedTopAppBar(title = title)
        TopBarType.START_ALIGNED -> TopAppBar(title = title)
    }
}

/**
 * The app version line at the bottom of a screen, with a "Beta" tag on test builds.
 */
@Composable
fun VZWStatusBarBetaTagUi(versionText: String, showBetaLabel: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        Text(text = versionText, fontSize = 12.sp, fontFamily = galanoGrotesqueFont)
        if (showBetaLabel) {
            Text(text = " Beta", color = red, fontSize = 12.sp, fontFamily = galanoGrotesqueFont)
        }
    }
}
