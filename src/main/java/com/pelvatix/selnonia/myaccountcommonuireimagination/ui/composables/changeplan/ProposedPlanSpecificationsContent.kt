package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.changeplan

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat

import com.selnonia.generic.myaccountlibrary.plans.model.PlanBenefits
import com.selnonia.generic.myaccountlibrary.plans.model.PlanSpecification
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.onPrimaryLight
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.formatStringForAccessibility

/**
 * Composable that displays a detailed specifications content for a plan.
 * This composable provides a view of [PlanSpecification] data
 * followed by the [PlanBenefits] data.
 *
 * It applies a minimum height to the content area,
 * and can report its measured height back via [onHeightMeasured].
 *
 * @param proposedPlanSpecifications A list of [PlanSpecification] objects. If this list is `null`,
 * no specifications are displayed.
 * @param proposedPlanBenefits A list of [PlanBenefits] objects describing the plan's additional benefits
 * @param onSpecInfoIconClick Lambda function to handle specification info icon click.
 * @param onCloseTooltipCTA callback invoked with `true` when a specification info icon is clicked.
 * @param minHeight A minimum height for the content area.
 * @param onHeightMeasured An optional callback that is invoked with the actual measured height
 * of the content area.
 * @param isFocused A boolean flag indicating if the content is focused; when false it is hidden
 * from accessibility services.
 */
@Composable
fun ProposedPlanSpecificationsContent(
    proposedPlanSpecifications: List<PlanSpecification>?,
    proposedPlanBenefits: List<PlanBenefits>?,
    onSpecInfoIconClick: ((String) -> Unit),
    onCloseTooltipCTA: ((Boolean) -> Unit),
    minHeight: Dp = 0.dp,
    onHeightMeasured: ((Dp) -> Unit)? = null,
    isFocused: Boolean = false,
) {
    val measuredHeight = remember { mutableStateOf(0.dp) }
    val localDensity = LocalDensity.current

    // The callback is remembered so the positioning modifier is not replaced on every
    // recomposition. It is recreated only when density or onHeightMeasured changes.
    val onGloballyPositioned: (LayoutCoordinates) -> Unit = remember(localDensity, onHeightMeasured) {
        { coordinates: LayoutCoordinates ->
            val newHeight = with(localDensity) {
                // Converts layout pixels to dp. For example, 300 px at density 2.0 gives 150.dp.
                coordinates.size.height.toDp()
            }
            measuredHeight.value = newHeight
            // This runs on every global layout change, so the same height may be reported more
            // than once.
            onHeightMeasured?.invoke(newHeight)
        }
    }

    Column(
        modifier = Modifier
            .onGloballyPositioned(onGloballyPositioned)
            .heightIn(min = minHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null specification list renders no rows. An empty list does the same.
        proposedPlanSpecifications?.apply {
            for (planSpecification in proposedPlanSpecifications) {

                // Inside the loop each row gets its own remembered lambda, but every row uses the
                // same key. The lambda reads only isFocused, so all rows get identical semantics.
                val semanticsData = remember(isFocused) {
                    { properties: SemanticsPropertyReceiver ->
                        val focusOnce = isFocused

                        //groups the row for accessibility traversal
                        properties.isTraversalGroup = true
                        properties.focused = focusOnce
                        // While unfocused, each row is hidden from accessibility services.
                        // traversalGroup still groups it for when it becomes visible.
                        if (!focusOnce) {
                            //Hide Semantics when Not focused
                            properties.invisibleToUser()
                        }
                    }
                }

                Row(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .semantics(mergeDescendants = false, properties = semanticsData),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    getInlineContent(
                        planSpecification,
                        onSpecInfoIconClick,
                        onCloseTooltipCTA,
                        isFocused
                    )
                }
            }
        }

        // Benefits always render after all specifications, inside the same min-height column.
        proposedPlanBenefits?.apply {
            for (planBenefits in proposedPlanBenefits) {
                ProposedPlanBenefitsContent(
                    benefits = planBenefits,
                    onSpecInfoIconClick = onSpecInfoIconClick,
                    onCloseTooltipCTA = onCloseTooltipCTA,
                    showTooltip = isFocused
                )
            }
        }
    }
}

/**
 * Composable that builds and renders an inline annotated string for a given [PlanSpecification], applies custom
 * accessibility semantics, and displays an info icon inside the text using inline content.
 *
 * This function parses the plan's specification name and appends an inline composable icon
 * (used for displaying detailed information when tapped). It also sets the content description
 * for accessibility and handles user clicks on the text or icon.
 *
 * @param planSpecification The plan specification data to render.
 * @param onSpecInfoIconClick Callback triggered when the info icon or text is clicked, passing
 * the specification description.
 * @param onCloseTooltipCTA callback invoked with `true` when the info icon or text is clicked.
 * @param isFocused Whether the text is focused; when false it is hidden from accessibility services.
 */
@Composable
fun getInlineContent(
    planSpecification: PlanSpecification,
    onSpecInfoIconClick: ((String) -> Unit),
    onCloseTooltipCTA: ((Boolean) -> Unit),
    isFocused: Boolean
) {

    val talkBackAccessibility: String =
        stringResource(id = R.string.change_plan_accessibility)
    // This single space is the alternate text used when no info icon is shown, and it also
    // separates the label from the name.
    val inlineSpace = " "
    val talkBackText = inlineSpace + talkBackAccessibility

    // Cleanup and prepare specsName text by removing some HTML tags manually
    val specsNameText = planSpecification.specsName
        .replace("<p>", "")
        .replace("</p>", "")
        .replace("&amp;", "&")
        .replace("&nbsp;", "\u0020")

    val annotatedString = with(AnnotatedString.Builder()) {
        // An empty specsName gives an empty string with no placeholder, so neither an icon nor a
        // click action is reachable for that row.
        if (!specsNameText.isEmpty()) {
            // A trailing '\n' selects between two paths. Benefit-sourced specs go through
            // HtmlCompat, and the rest have exactly one trailing character removed before the bold
            // parsing.
            if (specsNameText.last() != '\n'){
                append(parseHtmlTag(specsNameText))
            }else{
                // A null isFromPlanBenefits is treated the same as false.
                if (planSpecification.isFromPlanBenefits == true)
                    append(HtmlCompat.fromHtml(specsNameText, HtmlCompat.FROM_HTML_MODE_LEGACY))
                else {
                    //Strip the trailing line break before parsing
                    append(parseHtmlTag(specsNameText.substring(0, specsNameText.lastIndex)));
                }
            }

            //appendInlineContent is needed to 'merge' ToolTip info.icon with the specsName
            appendInlineContent("inlineContent",
                if (planSpecification.specsDesc.isNotEmpty()) talkBackText else inlineSpace) //if tooltip info icon is present -> apply talkBackText; if not - apply a space only
        }
        toAnnotatedString()
    }

    // Define inline content (placeholder for the icon inside the text)
    val inlineContent = mapOf(
        Pair(
            "inlineContent",
            InlineTextContent(
                Placeholder(
                    width = 19.sp,
                    height = 19.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                )
            ) {
                // The 19sp placeholder is reserved even when specsDesc is empty, so the text
                // layout stays the same whether or not the icon is drawn.
                if (planSpecification.specsDesc.isNotEmpty()) {
                    val talkBackAccessibilityText = planSpecification.accessibilityText

                    // The click lambda is keyed on the callbacks and the spec, so it stays stable
                    // across recompositions until one of them changes.
                    val onInfoClick: () -> Unit = remember(onSpecInfoIconClick, planSpecification, onCloseTooltipCTA) {
                        {
                            onSpecInfoIconClick(planSpecification.specsDesc)
                            onCloseTooltipCTA(true)
                        }
                    }

                    // Clickable icon placed inside text
                    Image(
                        painter = painterResource(R.drawable.ic_circle_info_white),
                        contentDescription = talkBackAccessibilityText,
                        modifier = Modifier.clickable(onClick = onInfoClick)
                            .padding(start = dimensionResource(id = R.dimen.space_2dp))
                    )
                }
            }
        )
    )

    val galanoGrotesqueFontFamily = galanoGrotesqueFont
    val fontWeight: FontWeight = FontWeight.Medium
    val fontStyle: FontStyle = FontStyle.Normal
    val fontSize: TextUnit = 16.sp
    val lineHeight: TextUnit = 24.sp

    // Keyed on isFocused as well, so the semantics are rebuilt when focus changes. Otherwise the
    // captured focus value would go stale.
    val semanticsData = remember(onSpecInfoIconClick, annotatedString, planSpecification, onCloseTooltipCTA, isFocused) {
        { properties: SemanticsPropertyReceiver ->
            val focused = isFocused

            properties.focused = focused

            if (!focused) {
                properties.invisibleToUser()
            }

            // annotatedString.toString() includes the inline content's alternate text. When
            // specsDesc is present, the spoken description therefore ends with the accessibility
            // label.
            properties.contentDescription =
                formatStringForAccessibility(annotatedString.toString())
            // The button role and click action are added only when there is a description to show,
            // matching the rule for whether the icon is drawn.
            if (planSpecification.specsDesc.isNotEmpty()) {
                properties.role = Role.Button
                properties.onClick {
                    onSpecInfoIconClick(planSpecification.specsDesc)
                    onCloseTooltipCTA(true)
                    // Returning true reports the accessibility click as handled.
                    true
                }
            }
        }
    }

    Text(
        modifier = Modifier
            .padding(bottom = dimensionResource(id = R.dimen.space_20dp))
            .clearAndSetSemantics(semanticsData),
        text = annotatedString,
        color = onPrimaryLight,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = galanoGrotesqueFontFamily,
        lineHeight = lineHeight,
        inlineContent = inlineContent
    )
}

/**
 * Parses HTML [String] and constructs an [AnnotatedString] of bold text.
 * This method processes a string and applies the bold style to any text segments
 * found within the <b> tags. Any other HTML tags are left in place
 * as regular text.
 */
@Composable
private fun parseHtmlTag(htmlString: String): AnnotatedString {
    var html = htmlString
    // Either tag flips the style, so tokens at odd positions come out bold. For example,
    // "a<b>b</b>c" splits into ["a", "b", "c"] and only "b" is bold. A string that starts with
    // "<b>" yields an empty first token, which keeps the parity right.
    val arr = html.split("<b>", "</b>").toTypedArray()
    var isBold = false

    val result = buildAnnotatedString {
        for (token in arr) {
            if (isBold) {
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(token)
                }
            } else {
                append(token)
            }
            // The toggle depends only on how many tags have been seen, not on which tag it was.
            isBold = !isBold
        }
    }
    return result
}

/**
 * A Preview composable for [ProposedPlanSpecificationsContent].
 * This preview renders the composable with a list of 30 [PlanSpecification] items
 * and no [PlanBenefits].
 */
@Composable
fun ProposedPlanSpecificationsContentPreview() {
    val proposedPlanSpecificationList: MutableList<PlanSpecification> = mutableListOf<PlanSpecification>()
    for (i in 1..30){
        proposedPlanSpecificationList.add(
            PlanSpecification(specsName = "$i" +
                    " - Mobile hotspot is limited to one device.  " +
                    "Total 5G+ plans have unlimited hotspot data at speeds up to 5 Mbps. ")
        )
    }

    val proposedPlanBenefitList = emptyList<PlanBenefits>()

    ProposedPlanSpecificationsContent(
        proposedPlanSpecificationList,
        proposedPlanBenefitList,
        onSpecInfoIconClick={},
        onCloseTooltipCTA={}
    )
}
