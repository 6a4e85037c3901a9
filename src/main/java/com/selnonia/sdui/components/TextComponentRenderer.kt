/*
 * Renders server-driven text components as Compose Text. RenderText turns plain or Markdown-style
 * content into styled, non-interactive text, with layout and background modifiers added.
 * RenderAttributedText parses `<a href="action:...">` and `<u>` markup into an annotated string.
 * It tags links with ACTION annotations, resolves taps through the stored layout result, and
 * exposes the links to accessibility services. Tooltip actions open a local dialog. All other
 * actions go to SduiActionManager along with the current line parameters.
 */
package com.selnonia.sdui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selnonia.sdui.models.AttributedTextComponent
import com.selnonia.sdui.models.TextComponent
import com.selnonia.sdui.theme.SDUITheme
import com.selnonia.sdui.utils.MarkdownParser
import com.selnonia.sdui.utils.ModifierUtils

// Text Component
@Composable
fun RenderText(component: TextComponent) {
    // Missing properties or empty content render nothing at all, not even an empty Text.
    val props = component.properties ?: return
    val rawContent = props.content
    if (rawContent.isNullOrEmpty()) return
    val textColor = SDUITheme.parseColor(props.color)
    // The elvis binds only to the else branch, so Normal is used only when weight is null and the
    // style yields no weight.
    val fontWeight = if (props.weight != null) SDUITheme.parseFontWeight(props.weight) else SDUITheme.parseFontWeightFromStyle(props.style) ?: FontWeight.Normal
    val fontFamily = SDUITheme.parseFontFamily(props.style)
    // An explicit size wins over the style size, and the default is 16sp; for example, a style
    // with no size and no size property gives 16sp.
    val fontSize = props.size?.sp ?: (SDUITheme.parseFontSizeFromStyle(props.style) ?: 16).sp
    // Turns the two-character sequence backslash-n, as sent in the payload, into a real line
    // break.
    val content = rawContent.replace("\\n", "\n")
    val underline = props.underline ?: false
    val strikethrough = props.strikethrough ?: false
    val lineSpacing = props.lineSpacing?.sp

    // Alignment mapping - leading/trailing are RTL-aware
    val textAlign = when (props.alignment?.lowercase()) {
        "left", "leading", "start" -> TextAlign.Start
        "right", "trailing", "end" -> TextAlign.End
        "center" -> TextAlign.Center
        else -> TextAlign.Start
    }

    // Use HTML parsing if content contains <a href=, otherwise use Markdown parsing
    val annotatedString =
        if (content.contains("<a href=")) {
            parseAttributedTextSimple(content, textColor)
        } else {
            // The underline flag is passed to the parser as well as applied through textDecoration
            // below.
            MarkdownParser.parseMarkdown(content, underline)
        }

    // This decoration applies to the whole TextStyle, on top of any spans produced by the parsers.
    val textDecoration =
        when {
            underline && strikethrough -> TextDecoration.combine(listOf(TextDecoration.Underline, TextDecoration.LineThrough))
            underline -> TextDecoration.Underline
            strikethrough -> TextDecoration.LineThrough
            else -> null
        }

    // Padding is applied first, so it sits outside the background and clip added later, acting as
    // outer spacing.
    var modifier: Modifier = ModifierUtils.applyPadding(Modifier, props.padding)

    // Apply accessibilityText to semantics
    props.accessibilityText?.let { contentDescription ->
        if (contentDescription.isNotEmpty()) {
            modifier = modifier.semantics { this.contentDescription = contentDescription }
        }
    }

    // Apply spanValue/spanTotal using fillMax fraction
    // Span values below 3 are increased by 2
    val spanValue = props.spanValue
    val spanTotal = props.spanTotal
    // A zero or missing total skips sizing, which avoids dividing by zero.
    if (spanValue != null && spanTotal != null && spanTotal > 0) {
        // For example, spanValue 1 with spanTotal 6 becomes 3/6 = 0.5 of the width, while
        // spanValue 4 with total 12 stays 4/12 ≈ 0.33.
        val effectiveValue = if (spanValue < 3) spanValue + 2 else spanValue
        val fraction = effectiveValue.toFloat() / spanTotal
        // Any spanAxis other than "vertical", including null, fills width.
        modifier =
            when (props.spanAxis?.lowercase()) {
                "vertical" -> modifier.fillMaxHeight(fraction)
                else -> modifier.fillMaxWidth(fraction)
            }
    }

    // Apply backgroundColor and cornerRadius
    props.backgroundColor?.let { bgColor ->
        val bg = SDUITheme.parseColor(bgColor)
        // A null cornerRadius means 0dp, which takes the square branch below.
        val radius = (props.cornerRadius ?: 0).dp
        if (radius > 0.dp) {
            // Pill shapes get a minimum size
            if (radius >= 999.dp) {
                modifier = modifier.defaultMinSize(minWidth = 24.dp, minHeight = 24.dp)
            }
            // Pills get a fixed 4dp horizontal inset, while smaller radii use the radius itself (a
            // radius of 8dp gives 8dp), so the text clears the rounded corners.
            val hPad = if (radius >= 999.dp) 4.dp else radius
            // The order is clip, then background, then padding, so the padding lies inside the
            // coloured, rounded area.
            modifier =
                modifier
                    .clip(RoundedCornerShape(radius))
                    .background(bg)
                    .padding(start = hPad, top = 4.dp, end = hPad, bottom = 4.dp)
        } else {
            // No corner radius: add minimal interior padding
            modifier =
                modifier
                    .background(bg)
                    .padding(start = 2.dp, top = 2.dp, end = 4.dp, bottom = 0.dp)
        }
    }

    // A null lineLimit leaves the line count uncapped.
    val maxLines = props.lineLimit ?: Int.MAX_VALUE

    // Line height defaults to 1.5 times the font size, for example 24sp for 16sp text.
    Text(
        text = annotatedString,
        modifier = modifier,
        style =
            TextStyle(
                color = textColor,
                fontSize = fontSize,
                fontWeight = fontWeight,
                fontFamily = fontFamily,
                textDecoration = textDecoration,
                textAlign = textAlign,
                lineHeight = lineSpacing ?: (fontSize * 1.5f),
            ),
        maxLines = maxLines,
    )
}

/**
 * Renders text with tappable action links, an accessible link list, and a tooltip dialog for
 * tooltip actions.
 */
@Composable
fun RenderAttributedText(component: AttributedTextComponent) {
    val props = component.properties ?: return
    val context = LocalContext.current
    // The line-parameter state may be absent; when it is, lineParams is null and is still passed
    // along to action handling.
    val lineParamState = com.selnonia.sdui.renderer.LocalCurrentLineParamState.current
    val lineParams = lineParamState?.value

    val textColor = SDUITheme.parseColor(props.color)
    val fontWeight = if (props.weight != null) SDUITheme.parseFontWeight(props.weight) else SDUITheme.parseFontWeightFromStyle(props.style) ?: FontWeight.Normal
    val fontFamily = SDUITheme.parseFontFamily(props.style)
    val fontSize = props.size?.sp ?: (SDUITheme.parseFontSizeFromStyle(props.style) ?: 16).sp
    // Unlike RenderText, null content renders an empty Text instead of returning early.
    val content = (props.content ?: "").replace("\\n", "\n")
    val linkActions = props.linkActions ?: emptyMap()
    val lineSpacing = props.lineSpacing?.sp

    // Alignment mapping - leading/trailing are RTL-aware
    val textAlign = when (props.alignment?.lowercase()) {
        "left", "leading", "start" -> TextAlign.Start
        "right", "trailing", "end" -> TextAlign.End
        "center" -> TextAlign.Center
        else -> TextAlign.Start
    }

    // Link spans get ACTION annotations only for ids that have an entry in linkActions.
    val annotatedString = parseAttributedText(content, textColor, linkActions)
    // Identical annotations, meaning the same id and range, are collapsed so that each link is
    // listed once for accessibility.
    val actionAnnotations = remember(annotatedString) { annotatedString.getStringAnnotations("ACTION", 0, annotatedString.length).distinctBy { Triple(it.item, it.start, it.end) } }
    var modifier: Modifier = ModifierUtils.applyPadding(Modifier, props.padding)

    // Apply backgroundColor and cornerRadius
    props.backgroundColor?.let { bgColor ->
        val bg = SDUITheme.parseColor(bgColor)
        val radius = (props.cornerRadius ?: 0).dp
        // Background is drawn outside the padding-free area only when a colour is given; a radius
        // of 0 skips clipping.
        modifier =
            if (radius > 0.dp) {
                modifier.clip(RoundedCornerShape(radius)).background(bg)
            } else {
                modifier.background(bg)
            }
    }

    // Store text layout result for tap detection
    val textLayoutResult = remember { mutableStateOf<androidx.compose.ui.text.TextLayoutResult?>(null) }

    // Tooltip dialog state
    val showTooltip = remember { mutableStateOf(false) }
    // The title and message are copied from the tooltip action and read by the dialog rendered
    // after the Text.
    val tooltipTitle = remember { mutableStateOf<String?>(null) }
    val tooltipMessage = remember { mutableStateOf<String?>(null) }

    // Handler that intercepts tooltip actions and shows dialog instead
    val handleAction: (com.selnonia.sdui.models.Action) -> Boolean = { action ->
        if (action.type == "tooltip") {
            tooltipTitle.value = action.title
            tooltipMessage.value = action.message
            showTooltip.value = true
        } else {
            // Every non-tooltip action is delegated, and the lambda reports true in both branches,
            // as the semantics callbacks expect a Boolean.
            com.selnonia.sdui.navigation.SduiActionManager.handleAction(context, action, lineParams)
        }
        true
    }

    // Add pointer input detection for tappable links
    modifier =
        modifier.pointerInput(linkActions, annotatedString, lineParams) {
            // The gesture block restarts when linkActions, the annotated text or the line params
            // change. Before the first layout, textLayoutResult is null and taps are ignored.
            detectTapGestures(
                onTap = { tapOffset ->
                    textLayoutResult.value?.let { layoutResult ->
                        val offset = layoutResult.getOffsetForPosition(tapOffset)

                        // Find matching annotation at tap position
                        val matchingAnnotation =
                            annotatedString
                                .getStringAnnotations("ACTION", offset, offset)
                                .firstOrNull()

                        // The annotation item is the action id, so it is looked up again in
                        // linkActions to get the Action to run.
                        matchingAnnotation?.let { annotation ->
                            linkActions[annotation.item]?.let { action ->
                                handleAction(action)
                            }
                        }
                    }
                },
            )
        }

    // Collect link labels and actions for accessibility
    val linkDescriptions = remember(actionAnnotations, annotatedString, linkActions) {
        // Annotations whose id has no action are dropped, so they get no accessibility entry.
        actionAnnotations.mapNotNull { annotation ->
            val action = linkActions[annotation.item] ?: return@mapNotNull null
            // The annotation range covers exactly the appended link text, because the parser
            // pushes it just before the link and pops it right after.
            val linkText = annotatedString.text.substring(annotation.start, annotation.end)
            // Whitespace-only link text falls back to the accessibilityText, and then to "Link".
            val label = linkText.ifBlank { props.accessibilityText ?: "Link" }
            label to action
        }
    }
    val contentDesc = props.accessibilityText
    // Semantics are attached only when there is a description or at least one link to expose.
    if (!contentDesc.isNullOrEmpty() || linkDescriptions.isNotEmpty()) {
        modifier = modifier.semantics {
            if (!contentDesc.isNullOrEmpty()) {
                this.contentDescription = contentDesc
            }
            // A single link gets onClick so TalkBack can activate it; multiple links use custom actions
            if (linkDescriptions.size == 1) {
                val (label, action) = linkDescriptions.first()
                // The single link's label becomes the click label, and activating it runs the same
                // handler as a tap.
                onClick(label) { handleAction(action) }
            } else if (linkDescriptions.size > 1) {
                // Each link becomes its own named custom action, in text order.
                customActions = linkDescriptions.map { (label, action) ->
                    androidx.compose.ui.semantics.CustomAccessibilityAction(label) { handleAction(action) }
                }
            }
        }
    }

    val maxLines = props.lineLimit ?: Int.MAX_VALUE

    // onTextLayout stores the layout so the tap detector above can map tap positions to character
    // offsets.
    Text(
        text = annotatedString,
        modifier = modifier,
        style =
            TextStyle(
                color = textColor,
                fontSize = fontSize,
                fontWeight = fontWeight,
                fontFamily = fontFamily,
                textAlign = textAlign,
                lineHeight = lineSpacing ?: (fontSize * 1.5f), // Default to 1.5x font size
            ),
        maxLines = maxLines,
        onTextLayout = { result -> textLayoutResult.value = result },
    )

    // Show tooltip dialog when needed
    if (showTooltip.value) {
        // Dismissing the dialog calls setShowDialog(false), which clears showTooltip and removes
        // the dialog on the next recomposition.
        com.selnonia.sdui.ui.SduiTooltipDialog(
            title = tooltipTitle.value,
            message = tooltipMessage.value,
            setShowDialog = { showTooltip.value = it },
        )
    }
}

private fun parseAttributedText(
    content: String,
    defaultColor: Color,
    linkActions: Map<String, com.selnonia.sdui.models.Action>,
): AnnotatedString {
    // Parse HTML-like content with <a href="action://id">text</a> and <u>text</u> tags
    fun String.parseAttributedText(
        default: Color,
        actions: Map<String, com.selnonia.sdui.models.Action>,
    ): AnnotatedString =
        buildAnnotatedString {
            // Process both <a href> links and <u> underline tags
            val pattern = "<a href=\"action:/{1,2}([^\"]+)\">([^<]+)</a>|<u>([^<]+)</u>"
            val regex = Regex(pattern)
            // This index marks the end of the last match consumed; the plain text between matches
            // is appended from it.
            var lastIndex = 0

            // `this@parseAttributedText` names the source string, since plain `this` is the
            // annotated-string builder here.
            regex.findAll(this@parseAttributedText).forEach { match ->
                // Add text before the match
                append(this@parseAttributedText.substring(lastIndex, match.range.first))

                // Groups from the alternative that did not match come back as empty strings, which
                // is how the branches below tell links from underline tags.
                val actionId = match.groupValues[1]
                val linkText = match.groupValues[2]
                val underlineText = match.groupValues[3]

                if (actionId.isNotEmpty() && linkText.isNotEmpty()) {
                    // Handle <a href> tags - default color with underline
                    val linkColor = default

                    val hasAction = actions.containsKey(actionId)
                    if (hasAction) {
                        // Pushing the annotation before the styled text and popping it afterwards
                        // makes its range equal to the link text.
                        pushStringAnnotation(tag = "ACTION", annotation = actionId)
                    }
                    withStyle(
                        style =
                            SpanStyle(
                                color = linkColor,
                                textDecoration = TextDecoration.Underline,
                            ),
                    ) {
                        append(linkText)
                    }
                    if (hasAction) {
                        pop()
                    }
                } else if (underlineText.isNotEmpty()) {
                    // Handle <u> tags - use underline span
                    withStyle(
                        style =
                            SpanStyle(
                                color = default,
                                textDecoration = TextDecoration.Underline,
                            ),
                    ) {
                        append(underlineText)
                    }
                }

                // range.last is inclusive, so +1 resumes right after the closing tag.
                lastIndex = match.range.last + 1
            }

            // Add remaining text
            if (lastIndex < this@parseAttributedText.length) {
                // Trailing text after the last tag, or the whole string when nothing matched, is
                // copied as is.
                append(this@parseAttributedText.substring(lastIndex))
            }
        }

    // Delegates to the local extension.
    return content.parseAttributedText(defaultColor, linkActions)
}

// Simple parser for HTML links with white color
private fun parseAttributedTextSimple(
    content: String,
    textColor: Color,
): AnnotatedString {
    return buildAnnotatedString {
        val linkPattern = "<a href=\"action://([^\"]+)\">([^<]+)</a>"
        val linkRegex = Regex(linkPattern)
        var lastIndex = 0

        // No ACTION annotation is added, so these links are only recoloured; RenderText attaches
        // no tap handling to them.
        linkRegex.findAll(content).forEach { match ->
            // Add text before link
            append(content.substring(lastIndex, match.range.first))
            // Group 1, the action id, is captured but not used.
            val linkText = match.groupValues[2]
            // Always use white for clickable links regardless of textColor
            val linkColor = Color.White

            // Add link text with color
            withStyle(
                style =
                    SpanStyle(
                        color = linkColor,
                    ),
            ) {
                append(linkText)
            }

            // This skips past the closing `</a>`; the inclusive end needs the +1.
            lastIndex = match.range.last + 1
        }

        // Add remaining text
        if (lastIndex < content.length) {
            append(content.substring(lastIndex))
        }
    }
}
