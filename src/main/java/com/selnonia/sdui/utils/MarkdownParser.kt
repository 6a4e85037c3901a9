/*
 * Scans the text left to right with one regex. Plain stretches are copied unchanged, and each
 * match's inner text is appended in a bold or italic span, so the asterisks never reach the
 * output. The underline style is pushed before the scan and popped after it, so it covers every
 * character appended in between.
 */
package com.selnonia.sdui.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

/**
 * Turns the markdown subset used in SDUI text into an AnnotatedString: **bold** and *italic*.
 * With underline, the whole text is underlined.
 */
object MarkdownParser {
    /**
     * The ** alternative is tried first, so **a** becomes bold. The lazy .+? stops at the nearest
     * closing marker.
     */
    private val markdownRegex = Regex("\\*\\*(.+?)\\*\\*|\\*(.+?)\\*")

    fun parseMarkdown(content: String, underline: Boolean): AnnotatedString = buildAnnotatedString {
        if (underline) pushStyle(SpanStyle(textDecoration = TextDecoration.Underline))
        var lastIndex = 0
        markdownRegex.findAll(content).forEach { match ->
            append(content.substring(lastIndex, match.range.first))
            val bold = match.groupValues[1]
            if (bold.isNotEmpty()) {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(bold) }
            } else {
                withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { append(match.groupValues[2]) }
            }
            // Example: in "a **b** c" the match spans 2..6. "a " is copied, "b" goes in bold, and
            // copying resumes at 7 with " c".
            lastIndex = match.range.last + 1
        }
        append(content.substring(lastIndex))
        if (underline) pop()
    }
}
