/*
 * Shows a full-height white screen with a close icon at the top right, a header, two body
 * messages, a bulleted list and a full-width button pinned to the bottom. It keeps no state. The
 * close icon calls onNavigateToMessageCenter and the button calls onNavigateToWebBrowser, so the
 * caller decides what each navigation does. All children sit in one Box, which lets the icon and
 * the button be aligned on their own while the text column keeps the Box's top-start alignment.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.legacyredirect

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.deepBlue
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.formatStringForAccessibility

/**
 * The caller's modifier is placed first in the chain, so any constraints it carries apply before
 * fillMaxHeight, the white background and the vertical padding.
 */
@Composable
fun LegacyRedirectScreen(modifier: Modifier = Modifier,
                         onNavigateToWebBrowser: () -> Unit,
                         onNavigateToMessageCenter: () -> Unit) {
  // The Box pads only the top and bottom, so every child, including the top-aligned icon and the
  // bottom-aligned button, sits inside those 12dp and 32dp insets.
  Box(
    modifier =
      modifier
        .fillMaxHeight()
        .background(Color.White)
        .padding(
          top = dimensionResource(R.dimen.space_12dp),
          bottom = dimensionResource(R.dimen.space_32dp),
        ),
    contentAlignment = Alignment.TopStart,
  ) {
    // The icon gets clickable with Role.Button so accessibility services announce it as a button.
    // Its contentDescription is the spoken label. The end padding keeps it off the right edge,
    // which the Box does not pad.
    Image(
      imageVector = ImageVector.vectorResource(R.drawable.ic_legacy_redirect_close),
      contentDescription = stringResource(R.string.legacy_redirect_close),
      modifier =
        Modifier
          .padding(end = dimensionResource(R.dimen.space_12dp))
          .align(Alignment.TopEnd)
          .clickable(role = Role.Button, onClick = onNavigateToMessageCenter),
    )
    // wrapContentHeight lets the Column take only as much height as its text needs. The button's
    // position is set separately by its own BottomCenter alignment.
    Column(
      modifier = Modifier
        .wrapContentHeight()
        .padding(
          start = dimensionResource(R.dimen.space_24dp),
          top = dimensionResource(R.dimen.space_24dp),
          end = dimensionResource(R.dimen.space_36dp)
        ),
    ) {
      // header
      Text(
        text = stringResource(R.string.legacy_redirect_header),
        modifier =
          Modifier
            .semantics { heading() }
            .padding(
              bottom = dimensionResource(R.dimen.space_20dp),
            ),
        color = Color.Black,
        fontSize = 24.sp,
        fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Bold,
        fontFamily = galanoGrotesqueFont,
        textAlign = TextAlign.Left,
        lineHeight = 28.sp,
      )

      // body text
      Text(
        text = stringResource(R.string.legacy_redirect_body_main_message),
        modifier =
          Modifier.padding(
            bottom = dimensionResource(R.dimen.space_20dp)
          ),
        color = Color.Black,
        fontSize = 16.sp,
        fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Normal,
        fontFamily = galanoGrotesqueFont,
        letterSpacing = (-0.5).sp,
        textAlign = TextAlign.Left,
        lineHeight = 20.sp,
      )

      // secondary body text
      val secondaryMessage = stringResource(R.string.legacy_redirect_body_secondary_message)
      // The message is held in a val, so the visible text and the accessibility description both
      // come from the same resource. Screen readers hear the output of
      // formatStringForAccessibility instead of the raw text.
      Text(
        text = secondaryMessage,
        modifier =
          Modifier
            .padding(
              bottom = dimensionResource(R.dimen.space_20dp)
            ).semantics {
              contentDescription =
                formatStringForAccessibility(secondaryMessage)
            },
        color = Color.Black,
        fontSize = 16.sp,
        fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Bold,
        fontFamily = galanoGrotesqueFont,
        letterSpacing = (-0.5).sp,
        textAlign = TextAlign.Left,
        lineHeight = 20.sp,
      )

      // The list items appear in the order of this array. Each is a resource looked up again on
      // every recomposition.
      val listItems = arrayOf(
          stringResource(R.string.legacy_redirect_body_unlimited_data),
          stringResource(R.string.legacy_redirect_body_all_on_verizon),
          stringResource(R.string.legacy_redirect_body_price_guarantee),
          stringResource(R.string.legacy_redirect_body_taxes_and_fees)
      )

      // Each item is its own Text, so each gets its own 20dp bottom gap rather than sharing one
      // paragraph.
      for (item in listItems) {
        // body text bullet point list
        Text(
          text = buildAnnotatedString {
            // TextIndent(restLine = 12.sp) indents only the wrapped lines after the first. The
            // first line gets its offset from the tab, bullet and two tabs appended below instead.
            withStyle(ParagraphStyle(textIndent = TextIndent(restLine = 12.sp))) {
              append("\t")
              append("\u2022")
              append("\t\t")
              append(item)
            }
          },
          modifier =
            Modifier.padding(
              bottom = dimensionResource(R.dimen.space_20dp)
            ),
          color = Color.Black,
          fontSize = 16.sp,
          fontStyle = FontStyle.Normal,
          fontWeight = FontWeight.Normal,
          fontFamily = galanoGrotesqueFont,
          letterSpacing = (-0.5).sp,
          textAlign = TextAlign.Left,
          lineHeight = 20.sp,
        )
      }
    }
    // This resource becomes the button's only spoken label, because clearAndSetSemantics drops the
    // semantics of the visible label content.
    val buttonText = stringResource(R.string.legacy_redirect_button_accessibility)
    // The horizontal padding comes after fillMaxWidth and height, so the 24dp insets are taken out
    // of the full width. The drawn button is therefore narrower than the screen.
    Button(
      onClick = onNavigateToWebBrowser,
      modifier =
        Modifier
          .fillMaxWidth()
          .clearAndSetSemantics {
            contentDescription = buttonText
          }
          .align(Alignment.BottomCenter)
          .height(dimensionResource(R.dimen.space_48dp))
          .padding(
            start = dimensionResource(R.dimen.space_24dp),
            end = dimensionResource(R.dimen.space_24dp),
          ).clickable(onClick = onNavigateToWebBrowser),
      colors = ButtonDefaults.buttonColors(containerColor = deepBlue),
      content = {
        LegacyRedirectButtonLabel()
      },
    )
  }
}

/**
 * The preview passes empty lambdas, so tapping the icon or the button in the preview does nothing.
 */
@Preview(showBackground = true)
@Composable
fun LegacyRedirectScreenPreview() {
  LegacyRedirectScreen(
    onNavigateToWebBrowser = {  },
    onNavigateToMessageCenter = {  }
  );
}
