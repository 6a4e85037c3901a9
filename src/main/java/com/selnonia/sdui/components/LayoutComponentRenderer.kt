package com.selnonia.sdui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import com.selnonia.sdui.models.ComponentProperties
import com.selnonia.sdui.models.LayoutComponent
import com.selnonia.sdui.models.UIComponent
import com.selnonia.sdui.navigation.SduiActionManager
import com.selnonia.sdui.renderer.LocalCurrentLineIdState
import com.selnonia.sdui.renderer.LocalCurrentLineParamState
import com.selnonia.sdui.renderer.LocalSelectedQuickActionsKeyState
import com.selnonia.sdui.theme.SDUITheme
import com.selnonia.sdui.utils.ModifierUtils

/**
 * Renders layout components (vstack, hstack, zstack)
 * These are container components that wrap other components
 *
 * Horizontal Alignment (for VStack):
 * - leading/start: children align to the left (default)
 * - center: children align to the center
 * - trailing/end: children align to the right
 *
 * Vertical Alignment (for HStack):
 * - top: children align to the top
 * - center: children align to the center vertically (default)
 * - bottom: children align to the bottom
 * - firstTextBaseline: children align to the first text baseline
 *
 * Distribution (for HStack):
 * - fillEqually: children share space equally
 * - spaceEvenly: free space is distributed evenly between children
 *
 * Alignment (for ZStack):
 * - topStart/topLeading, topEnd/topTrailing
 * - center
 * - bottomStart/bottomLeading, bottomEnd/bottomTrailing
 */
@Composable
fun RenderLayout(
    component: LayoutComponent,
    renderChild: @Composable (UIComponent) -> Unit
) {
    val context = LocalContext.current

    val props = component.properties ?: ComponentProperties()
    val children = component.children ?: emptyList()

    val selectedQuickActionsKeyState = LocalSelectedQuickActionsKeyState.current
    val quickActions = props.quickActions
    // Seeds the shared quick-actions state only while it is still null, so the first layout that
    // has a non-empty list wins and later layouts never overwrite it. With no provider the state
    // is null and nothing is stored.
    if (selectedQuickActionsKeyState?.value == null && !quickActions.isNullOrEmpty()) {
        selectedQuickActionsKeyState?.value = quickActions
    }

    val currentLineIdState = LocalCurrentLineIdState.current
    if (currentLineIdState?.value == null) {
        // A blank lineID is ignored. An already-set line ID is never replaced by a nested layout's
        // value.
        props.lineID?.takeIf { !it.isBlank() }?.let { currentLineIdState?.value = it }
    }

    val currentLineParamState = LocalCurrentLineParamState.current
    val action = component.action ?: props.action
    // Captured once per composition. The click handler below sends these params, which are either
    // the shared value or, when that is null, this component's own params, which are also stored
    // for descendants.
    var params = currentLineParamState?.value
    if (params == null) {
        props.params?.let { componentParams ->
            params = componentParams
            currentLineParamState?.value = componentParams
        }
    }

    // Build modifier with padding and sizing
    var modifier = ModifierUtils.applyPadding(Modifier, props.padding)

    // Apply width if specified
    props.width?.let { width ->
        if (width > 0) {
            modifier = modifier.width(width.dp)
        }
    }

    // Apply height if specified
    props.height?.let { height ->
        if (height > 0) {
            modifier = modifier.height(height.dp)
        }
    }

    // Apply minHeight - use defaultMinSize so content can grow beyond minHeight
    // Only apply if no explicit height is set
    props.minHeight?.let { minHeight ->
        if (minHeight > 0 && (props.height ?: 0) == 0) {
            // Applied only when height is absent or exactly 0. defaultMinSize lets content grow
            // past the minimum, where height() would fix it.
            modifier = modifier.defaultMinSize(minHeight = minHeight.dp)
        }
    }

    // Apply shadow (before background)
    modifier = ModifierUtils.applyShadow(modifier, props.shadow)

    // Apply background and corner radius or background image
    props.backgroundColor?.let { bgColor ->
        modifier = modifier.background(
            color = SDUITheme.parseColor(bgColor),
            shape = RoundedCornerShape((props.cornerRadius ?: 0).dp)
        )
    }
    // Clipping comes after the background and before the image paint, so the image and children
    // are cut to the rounded corners. overflow "hidden" with no radius clips to the plain
    // rectangle.
    if ((props.cornerRadius ?: 0) > 0 || props.overflow == "hidden") {
        modifier = modifier.clip(RoundedCornerShape((props.cornerRadius ?: 0).dp))
    }

    // Apply background image
    props.backgroundImage?.let { imageName ->
        if (imageName.isNotBlank()) {
            // getIdentifier returns 0 for an unknown drawable name, and then no image is drawn.
            val resId = context.resources.getIdentifier(
                imageName,
                "drawable",
                context.packageName
            )
            if (resId != 0) {
                // FillBounds stretches the image to the container's size without keeping its
                // aspect ratio.
                modifier = modifier.paint(
                    painter = painterResource(resId),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }

    // Apply click action (from component level or properties level)
    if (action != null) {
        // Read here because a composition local cannot be read inside the click lambda.
        val toastDismissHandler = LocalToastDismissHandler.current
        modifier = modifier.clickable {
            // Special case: dismiss with flowName == "bottom_sheet_close"
            if (action.type == "dismiss" && action.flowName == "bottom_sheet_close") {
                // Checked before the toast handler, so a bottom_sheet_close dismiss always goes to
                // the action manager, even inside a toast, and is sent without params.
                SduiActionManager.handleAction(context, action)
            }
            // If action is dismiss and we have a toast dismiss handler, call it directly
            else if (action.type == "dismiss" && toastDismissHandler != null) {
                toastDismissHandler()
            }
            // Otherwise, use the normal action handler
            else {
                // A dismiss with no toast handler also ends up here, with params.
                SduiActionManager.handleAction(context, action, params)
            }
        }
    }

    // Apply accessibility
    if (!props.accessibilityText.isNullOrEmpty()) {
        // Replaces the semantics of every child, so the whole container is announced as one node
        // with this text.
        modifier = modifier.clearAndSetSemantics { contentDescription = props.accessibilityText }
    }

    val spacing = (props.spacing ?: 0).dp
    val alignment = parseLayoutAlignment(props.alignment)
    val distribution = props.distribution

    when (component.type) {
        "vstack" -> {
            // Force full width for specific VStacks only
            val vStackModifier = if (component.id == "quickActions" || component.id == "error_account_overview") {
                modifier.fillMaxWidth()
            } else {
                modifier
            }

            Column(
                modifier = vStackModifier,
                verticalArrangement = Arrangement.spacedBy(spacing),
                horizontalAlignment = alignment.horizontal
            ) {
                children.forEach { child ->
                    val childWidth = child.properties?.width ?: 0
                    val childHeight = child.properties?.height ?: 0
                    val isSpacer = (child.type == "spacer")

                    // Spacer behavior: fill empty space in a column
                    // In a Column, we use weight(1f) to make it fill the remaining vertical space
                    val shouldFillHeight = isSpacer && childWidth <= 0 && childHeight <= 0

                    if (shouldFillHeight) {
                        // Only a spacer with neither width nor height set takes the remaining
                        // height, shared by weight with any other such spacers.
                        Box(modifier = Modifier.weight(1f)) { renderChild(child) }
                    } else {
                        renderChild(child)
                    }
                }
            }
        }

        "hstack" -> {
            // Underscores are stripped, so "first_text_baseline" matches "firsttextbaseline".
            val normalizedAlignment = props.alignment?.lowercase()?.replace("_", "")
            val baselineAlignment = normalizedAlignment == "firsttextbaseline"

            // Vertical Alignment (Row's verticalAlignment)
            val vAlignment = when (normalizedAlignment) {
                "top" -> Alignment.Top
                "bottom" -> Alignment.Bottom
                "center" -> Alignment.CenterVertically
                "firsttextbaseline" -> Alignment.Bottom // Fallback for Row alignment
                else -> Alignment.CenterVertically
            }

            // Horizontal Arrangement (Row's horizontalArrangement)
            // If alignment is "center", children are spaced and centered horizontally as a group
            val isAlignmentCentered = (normalizedAlignment == "center")
            val hArrangement = when {
                // SpaceEvenly ignores spacing. This check ignores case, while the fillEqually
                // check below is an exact, case-sensitive match.
                distribution?.lowercase() == "spaceevenly" -> Arrangement.SpaceEvenly
                isAlignmentCentered -> Arrangement.spacedBy(
                    spacing,
                    Alignment.CenterHorizontally
                )

                else -> Arrangement.spacedBy(spacing)
            }

            Row(
                modifier = modifier,
                horizontalArrangement = hArrangement,
                verticalAlignment = vAlignment
            ) {
                if (distribution == "fillEqually") {
                    children.forEach { child ->
                        val isSpacer = (child.type == "spacer")
                        // Every child, spacers included, gets weight 1. For example, 3 children in
                        // a 300dp row with spacing 8 are each (300 - 16) / 3 ≈ 94.7dp wide.
                        val baseModifier = Modifier.weight(1f)
                        val childModifier =
                            if (baselineAlignment && !isSpacer) baseModifier.alignByBaseline() else baseModifier
                        Box(modifier = childModifier) { renderChild(child) }
                    }
                } else {
                    // Never reset once set, so after any child expands, every later unsized spacer
                    // keeps its natural size.
                    var justAddedExpandingSpacer = false
                    children.forEachIndexed { index, child ->
                        val childWidth = child.properties?.width ?: 0
                        val childHeight = child.properties?.height ?: 0
                        val isSpacer = (child.type == "spacer")
                        
                        // Check if there are any other children after this one that 
                        // would be at the 'end' anyway.
                        val hasTrailingContent = children.drop(index + 1).any { 
                            val p = it.properties
                            val a = p?.alignment?.lowercase()
                            val w = p?.width ?: 0
                            w > 0 || a == "trailing" || a == "end" || a == "right"
                        }

                        val baseModifier = Modifier
                        val alignedModifier = if (baselineAlignment && !isSpacer) {
                            baseModifier.alignByBaseline()
                        } else {
                            baseModifier
                        }

                        // A non-spacer child without fixed size expands when trailing content follows it.
                        if (childWidth <= 0 && childHeight <= 0 && !isSpacer && hasTrailingContent) {
                            // For example, [text, icon with width 24] makes the text take all free
                            // space, which pushes the icon to the end.
                            Box(modifier = Modifier.weight(1f)) { renderChild(child) }
                            justAddedExpandingSpacer = true
                        } else if (isSpacer && childWidth <= 0 && childHeight <= 0 && !justAddedExpandingSpacer) {
                            // A spacer without fixed size expands unless an earlier child already expanded.
                            Box(modifier = Modifier.weight(1f)) { renderChild(child) }
                        } else {
                            if (baselineAlignment && !isSpacer) {
                                // alignByBaseline is a RowScope modifier, and renderChild takes no
                                // modifier, so a wrapper Box carries it.
                                Box(modifier = alignedModifier) { renderChild(child) }
                            } else {
                                renderChild(child)
                            }
                        }
                    }
                }
            }
        }

        "zstack" -> {
            // Only lowercased, without removing underscores, so "top_end" falls through to
            // TopStart.
            val zAlignment = when (props.alignment?.lowercase()) {
                "topstart", "topleading" -> Alignment.TopStart
                "topend", "toptrailing" -> Alignment.TopEnd
                "center" -> Alignment.Center
                "bottomstart", "bottomleading" -> Alignment.BottomStart
                "bottomend", "bottomtrailing" -> Alignment.BottomEnd
                else -> Alignment.TopStart
            }

            Box(modifier = modifier, contentAlignment = zAlignment) {
                children.forEach { child ->
                    // Support for spanning (e.g., 2 out of 4 should span 50% of ZStack width)
                    val spanValue = child.properties?.spanValue
                    val spanTotal = child.properties?.spanTotal
                    val spanAxis = child.properties?.spanAxis?.lowercase()

                    // Check for individual alignment override
                    val childAlignment = when (child.properties?.alignment?.lowercase()) {
                        "topstart", "topleading" -> Alignment.TopStart
                        "topend", "toptrailing" -> Alignment.TopEnd
                        "start", "leading", "left" -> Alignment.CenterStart
                        "center" -> Alignment.Center
                        "end", "trailing", "right" -> Alignment.CenterEnd
                        "bottomstart", "bottomleading" -> Alignment.BottomStart
                        "bottomend", "bottomtrailing" -> Alignment.BottomEnd
                        else -> null
                    }

                    // Spanning takes priority over child alignment
                    if (spanValue != null && spanTotal != null && spanTotal > 0) {
                        // For example, spanValue 2 and spanTotal 4 give 0.5, half of the ZStack's
                        // width. The spanTotal > 0 check keeps this from dividing by zero.
                        val fillFraction = spanValue.toFloat() / spanTotal.toFloat()

                        // Fall back to the parent's alignment if the child has none
                        val effectiveAlignment = childAlignment ?: zAlignment

                        // The span box itself is pinned to the top for a vertical span and to the
                        // start for a horizontal one. effectiveAlignment only positions the child
                        // inside that box.
                        val spanModifier = if (spanAxis == "vertical") {
                            Modifier
                                .fillMaxHeight(fillFraction)
                                .fillMaxWidth()
                                .align(Alignment.TopStart) // Lock to top for height span
                        } else {
                            // Default to horizontal span
                            Modifier
                                .fillMaxWidth(fillFraction)
                                .fillMaxHeight()
                                .align(Alignment.CenterStart)
                        }

                        Box(
                            modifier = spanModifier,
                            contentAlignment = effectiveAlignment
                        ) {
                            renderChild(child)
                        }
                    } else if (childAlignment != null) {
                        // If alignment is specified, wrap in a Box to position it manually
                        // within the ZStack's coordinate space
                        Box(modifier = Modifier.align(childAlignment)) {
                            // Modifier.align overrides the ZStack's contentAlignment for this
                            // child only.
                            renderChild(child)
                        }
                    } else {
                        // No span and no child alignment -> respect parent zAlignment
                        renderChild(child)
                    }
                }
            }
        }
    }
}

/**
 * Null or unrecognised values map to Start/Top. Only the horizontal value is used in this file,
 * for VStack, so "trailing" gives End there.
 */
private fun parseLayoutAlignment(alignment: String?): LayoutAlignment {
    // Normalize: lowercase and remove underscores (first_text_baseline -> firsttextbaseline)
    val normalized = alignment?.lowercase()?.replace("_", "")
    return when (normalized) {
        // Horizontal alignments (for VStack)
        "leading", "start" -> LayoutAlignment(
            horizontal = Alignment.Start,
            vertical = Alignment.Top
        )

        "center" -> LayoutAlignment(
            horizontal = Alignment.CenterHorizontally,
            vertical = Alignment.CenterVertically
        )

        "trailing", "end" -> LayoutAlignment(
            horizontal = Alignment.End,
            vertical = Alignment.Bottom
        )

        // Vertical alignments (for HStack)
        "top" -> LayoutAlignment(
            horizontal = Alignment.CenterHorizontally,
            vertical = Alignment.Top
        )

        "bottom" -> LayoutAlignment(
            horizontal = Alignment.CenterHorizontally,
            vertical = Alignment.Bottom
        )

        "firsttextbaseline" -> LayoutAlignment(
            horizontal = Alignment.Start,
            vertical = Alignment.Top
        )
        // Fallback to top

        else -> LayoutAlignment(
            horizontal = Alignment.Start,
            vertical = Alignment.Top
        )
    }
}
