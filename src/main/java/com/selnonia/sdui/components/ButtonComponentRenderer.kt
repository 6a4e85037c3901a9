package com.selnonia.sdui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnonia.sdui.R
import com.selnonia.sdui.models.ButtonComponent
import com.selnonia.sdui.models.ComponentProperties
import com.selnonia.sdui.models.LayoutComponent
import com.selnonia.sdui.models.Params
import com.selnonia.sdui.models.SpacerComponent
import com.selnonia.sdui.models.UIComponent
import com.selnonia.sdui.navigation.SduiActionManager
import com.selnonia.sdui.renderer.DynamicRenderer
import com.selnonia.sdui.renderer.LocalCurrentLineParamState
import com.selnonia.sdui.theme.SDUITheme
import com.selnonia.sdui.utils.ModifierUtils

/**
 * Dispatches on the type string. An unrecognised type renders nothing, and only CustomButton uses
 * renderChild.
 */
@Composable
fun RenderButton(component: ButtonComponent, renderChild: @Composable (UIComponent) -> Unit) {
    when (component.type) {
        "TotalPrimaryButton" -> RenderPrimaryButton(component)
        "TotalSecondaryButton" -> RenderSecondaryButton(component)
        "CustomButton" -> RenderCustomButton(component, renderChild)
    }
}

/**
 * Primary Button - filled style with a red container color.
 */
@Composable
private fun RenderPrimaryButton(component: ButtonComponent) {
    // CompositionLocals can only be read during composition, so the context and handlers are
    // captured here for the onClick lambda to use.
    val context = LocalContext.current
    // With no properties, the button is not drawn at all.
    val props = component.properties ?: return

    val title = props.title ?: "Button"
    val titleColor = SDUITheme.parseColor(props.titleColor)
    val titleSize = (props.titleSize ?: 16).sp
    val fontWeight = SDUITheme.parseFontWeight(props.titleWeight)
    val fontFamilyObj = SDUITheme.parseFontFamily(props.titleStyle)
    // The Total buttons default to an 8dp radius, while CustomButton defaults to 0.
    val cornerRadius = (props.cornerRadius ?: 8).dp

    // Access current line param to forward correctly
    val currentParam = LocalCurrentLineParamState.current?.value

    var buttonModifier = ModifierUtils.applyPadding(
        Modifier.fillMaxWidth(),
        props.padding
    )

    // Apply contentDescription with Text info
    if (!props.accessibilityText.isNullOrEmpty()) {
        // This replaces the merged semantics of the inner Text, so a screen reader announces only
        // accessibilityText and not the title.
        buttonModifier = buttonModifier.clearAndSetSemantics {
            contentDescription = props.accessibilityText
        }
    }

    // Dismiss and redirect handlers provided by enclosing toasts
    val onDismissToast = LocalToastDismissHandler.current
    val onDismissOffer = LocalDismissOfferHandler.current
    val onWebViewToastRedirect = LocalWebViewToastRedirectHandler.current

    // The container colour is fixed, and props.backgroundColor is not consulted for this style.
    Button(
        onClick = {
            dispatchAction(props, onDismissOffer, context, onDismissToast, currentParam, onWebViewToastRedirect)
        },
        modifier = buttonModifier,
        shape = RoundedCornerShape(cornerRadius),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFFEE0000)
        )
    ) {
        androidx.compose.material3.Text(
            text = title,
            modifier = Modifier.padding(vertical = 8.dp),
            style = androidx.compose.ui.text.TextStyle(
                color = titleColor,
                fontSize = titleSize,
                fontWeight = fontWeight,
                fontFamily = fontFamilyObj
            )
        )
    }
}

/**
 * Secondary Button - outlined style with border and text in the title color.
 */
@Composable
private fun RenderSecondaryButton(component: ButtonComponent) {
    val context = LocalContext.current
    val props = component.properties ?: return

    val title = props.title ?: "Button"
    val titleColor = SDUITheme.parseColor(props.titleColor)
    val titleSize = (props.titleSize ?: 16).sp
    val fontWeight = SDUITheme.parseFontWeight(props.titleWeight)
    val fontFamilyObj = SDUITheme.parseFontFamily(props.titleStyle)
    val cornerRadius = (props.cornerRadius ?: 8).dp

    // This is captured at composition, so a click dispatches the param from the last
    // recomposition.
    val currentParam = LocalCurrentLineParamState.current?.value

    var buttonModifier = ModifierUtils.applyPadding(
        Modifier.fillMaxWidth(),
        props.padding
    )

    // Apply contentDescription with Text info for accessibility
    if (!props.accessibilityText.isNullOrEmpty()) {
        // Unlike the primary button, this block also sets role Button, because the clear removes
        // other semantics.
        buttonModifier = buttonModifier.clearAndSetSemantics {
            role = androidx.compose.ui.semantics.Role.Button
            contentDescription = props.accessibilityText
        }
    }

    // Dismiss and redirect handlers provided by enclosing toasts
    val onDismissToast = LocalToastDismissHandler.current
    val onDismissOffer = LocalDismissOfferHandler.current
    val onWebViewToastRedirect = LocalWebViewToastRedirectHandler.current

    // Secondary button with outline style
    androidx.compose.material3.OutlinedButton(
        onClick = {
            dispatchAction(props, onDismissOffer, context, onDismissToast, currentParam, onWebViewToastRedirect)
        },
        modifier = buttonModifier,
        shape = RoundedCornerShape(cornerRadius),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = titleColor
        ),
        border = BorderStroke(2.dp, titleColor)
    ) {
        androidx.compose.material3.Text(
            text = title,
            modifier = Modifier.padding(vertical = 8.dp),
            style = androidx.compose.ui.text.TextStyle(
                color = titleColor,
                fontSize = titleSize,
                fontWeight = fontWeight,
                fontFamily = fontFamilyObj
            )
        )
    }
}

@Composable
private fun RenderCustomButton(component: ButtonComponent, renderChild: @Composable (UIComponent) -> Unit) {
    val context = LocalContext.current
    val props = component.properties ?: return

    val body = component.content
    val children = component.children

    // More Menu Tile (special handling for tile layout)
    if (component.id == "moreMenuTile") {
        // The tile is checked before any custom styling is read, so padding, border and the
        // actions array on this id are ignored.
        RenderMoreMenuTile(component, renderChild)
        return
    }

    // Extract properties
    val bgColor = props.backgroundColor?.let { SDUITheme.parseColor(it) } ?: Color.Transparent
    val cornerRadius = (props.cornerRadius ?: 0).dp
    val borderColor = props.borderColor?.let { SDUITheme.parseColor(it) }
    val borderWidth = (props.borderWidth ?: 0f).dp

    // Build modifier starting with padding
    var layoutModifier = ModifierUtils.applyPadding(Modifier, props.padding)

    // A transparent colour with no radius skips the background modifier entirely.
    if (bgColor != Color.Transparent || cornerRadius > 0.dp) {
        layoutModifier = layoutModifier.background(bgColor, RoundedCornerShape(cornerRadius))
    }
    // A border needs both a colour and a positive width. It reuses the background's shape so the
    // corners match.
    if (borderColor != null && borderWidth > 0.dp) {
        layoutModifier = layoutModifier.border(borderWidth, borderColor, RoundedCornerShape(cornerRadius))
    }

    // Dismiss and redirect handlers provided by enclosing toasts
    val onDismissToast = LocalToastDismissHandler.current
    val onDismissOffer = LocalDismissOfferHandler.current
    val onWebViewToastRedirect = LocalWebViewToastRedirectHandler.current
    val currentParam = LocalCurrentLineParamState.current?.value

    // Apply clickable with action handling
    layoutModifier = layoutModifier.clickable {
        dispatchAction(props, onDismissOffer, context, onDismissToast, currentParam, onWebViewToastRedirect)
    }

    // Apply contentDescription: use inboxNotification child's text if available
    val accessibilityModifier = run {
        // The inbox child is looked up only in children[] and never in content.
        val inboxComp = children?.find { it.id == "inboxNotification" }
        if (inboxComp != null) {
            // 💬 "Inbox, <count> Messages" when the inbox child has content, otherwise "Inbox"
            val inboxLabel = stringResource(R.string.sdui_inbox)
            val messagesLabel = stringResource(R.string.sdui_messages)
            // Surrounding whitespace is trimmed, for example " 3 " becomes "3", giving "Inbox, 3
            // Messages".
            val inboxText = inboxComp.properties?.content?.trim()
            val contentDesc = if (!inboxText.isNullOrEmpty()) {
                "$inboxLabel, $inboxText $messagesLabel"
            } else {
                inboxLabel
            }
            // When an inbox child exists, props.accessibilityText is ignored.
            layoutModifier.clearAndSetSemantics {
                role = androidx.compose.ui.semantics.Role.Button
                contentDescription = contentDesc
            }
        } else if (!props.accessibilityText.isNullOrEmpty()) {
            // 🌐 Convert literal "\n" to actual newline for line-break support
            val contentDesc = props.accessibilityText.replace("\\n", "\n")
            layoutModifier.clearAndSetSemantics {
                contentDescription = contentDesc
            }
        } else {
            layoutModifier
        }
    }

    androidx.compose.foundation.layout.Box(modifier = accessibilityModifier) {
        // Check if this button uses children[]
        if (children != null && children.isNotEmpty()) {
            // Render children directly in a Row starting at the left edge
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A non-empty children[] takes priority, and content is not rendered in that case.
                for (child in children) {
                    // Render spacers - empty spacers get weight, sized spacers keep their size
                    if (child is SpacerComponent) {
                        val spacerProps = child.properties
                        val hasSize = spacerProps?.width != null || spacerProps?.height != null
                        // An unsized spacer takes weight 1f, so the children after it are pushed
                        // to the right edge. Several unsized spacers split the leftover width
                        // equally.
                        if (hasSize) {
                            // Spacer with explicit size
                            DynamicRenderer(child)
                        } else {
                            // Empty spacer - use weight to push elements apart
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    } else {
                        // Children here go through DynamicRenderer rather than renderChild.
                        DynamicRenderer(child)
                    }
                }
            }
        } else if (body != null) {
            if (body is LayoutComponent && body.type == "hstack") {
                // Render hstack with distribution/alignment
                val hProps = body.properties ?: ComponentProperties()

                // Read spacing
                val spacing = (hProps.spacing ?: 0).dp

                // Read distribution and alignment
                val distribution = hProps.distribution
                val alignment = hProps.alignment

                // Normalize alignment: lowercase and strip underscores
                val verticalAlignment = when (alignment?.lowercase()?.replace("_", "")) {
                    "top" -> androidx.compose.ui.Alignment.Top
                    "bottom", "firsttextbaseline" -> androidx.compose.ui.Alignment.Bottom // text baseline maps to bottom
                    "center" -> androidx.compose.ui.Alignment.CenterVertically
                    else -> androidx.compose.ui.Alignment.CenterVertically // default to center for tiles
                }

                // "center" also centres the group horizontally as well as vertically.
                val isCenterAlignment = alignment?.lowercase()?.replace("_", "") == "center"
                val horizontalArrangement = when {
                    // SpaceEvenly ignores spacing. Underscores are not stripped here, so
                    // "space_evenly" falls through to spacedBy.
                    distribution?.lowercase() == "spaceevenly" -> Arrangement.SpaceEvenly
                    isCenterAlignment -> Arrangement.spacedBy(spacing, Alignment.CenterHorizontally)
                    else -> Arrangement.spacedBy(spacing)
                }

                // A null children list yields an empty Row.
                val childComponents = body.children ?: emptyList()

                // If any child is vstack, apply fillMaxWidth before padding
                val hasFillMaxWidthChild = childComponents.any {
                    it.type.equals("vstack", ignoreCase = true)
                }
                // fillMaxWidth comes before padding, so the padding insets content within the full
                // width, leaving the weighted vstack the remaining space.
                val contentModifier = if (hasFillMaxWidthChild) {
                    // Apply fillMaxWidth first, then the hstack's padding
                    ModifierUtils.applyPadding(Modifier.fillMaxWidth(), hProps.padding)
                } else {
                    // Standard case: apply padding only
                    ModifierUtils.applyPadding(Modifier, hProps.padding)
                }

                Row(
                    modifier = contentModifier,
                    horizontalArrangement = horizontalArrangement,
                    verticalAlignment = verticalAlignment
                ) {
                    for (child in childComponents) {
                        // For SpacerComponent with explicit width/height, render directly to preserve size
                        if (child is SpacerComponent) {
                            val spacerProps = child.properties
                            val hasSize = spacerProps?.width != null || spacerProps?.height != null
                            if (hasSize) {
                                // Spacer with explicit size - render directly
                                DynamicRenderer(child)
                            } else {
                                // Empty spacer - use fixed width
                                Spacer(modifier = Modifier.width(6.dp))
                            }
                        } else if (child.type.equals("vstack", ignoreCase = true)) {
                            // vstack takes remaining space
                            Box(modifier = Modifier.weight(1f)) {
                                DynamicRenderer(child)
                            }
                        } else {
                            DynamicRenderer(child)
                        }
                    }
                }
            } else {
                // Content that is not an hstack is delegated to the caller's renderer.
                renderChild(body)
            }
        }
    }
}

/**
 * Dispatch action to SduiActionManager.
 * Checks actions array first, falls back to single action field.
 * Handles dismiss actions specially through the provided handlers.
 */
private fun dispatchAction(
    props: ComponentProperties,
    onDismissOffer: (() -> Unit)?,
    context: android.content.Context,
    onDismissToast: (() -> Unit)?,
    currentParam: Params?,
    onWebViewToastRedirect: (() -> Unit)?
) {
    // A card's offer handler waits for the alert the card presents; the alert's dismiss_offer calls it.
    if ((props.actions ?: listOfNotNull(props.action)).any { it.type == "present" && it.dest == "alert" }) {
        SduiActionManager.pendingDismissOfferHandler = onDismissOffer
    }
    // Try actions array first
    if (!props.actions.isNullOrEmpty()) {
        // Every action runs in order. A dismiss does not stop the loop, so later actions still
        // dispatch.
        for (action in props.actions) {
            // Intercept dismiss actions that match dismiss_offer, pegaDismiss, or bottom_sheet_close
            if (action.type == "dismiss" && action.flowName in listOf("dismiss_offer", "pegaDismiss") && onDismissOffer != null) {
                // dismiss_offer and pegaDismiss are intercepted only when an offer handler exists.
                // Otherwise they fall through to the toast branch or the manager.
                onDismissOffer()
            } else if (action.type == "dismiss" && action.flowName == "bottom_sheet_close") {
                // bottom_sheet_close is sent without currentParam.
                SduiActionManager.handleAction(context, action)
            } else if (action.type == "dismiss" && onDismissToast != null) {
                // Call the toast dismiss handler
                onDismissToast()
            } else {
                // Any other action, or a dismiss with no handler, is forwarded together with the
                // current line param.
                SduiActionManager.handleAction(context, action, currentParam)
            }
        }
    } else {
        // Fall back to single action field
        if (props.action?.type == "dismiss" && props.action.flowName in listOf("dismiss_offer", "pegaDismiss") && onDismissOffer != null) {
            // The single-action path mirrors the array path, except for the WebView redirect
            // below.
            onDismissOffer()
        } else if (props.action?.type == "dismiss" && props.action.flowName == "bottom_sheet_close") {
            SduiActionManager.handleAction(context, props.action)
        } else if (props.action?.type == "dismiss" && onDismissToast != null) {
            // Call the toast dismiss handler
            onDismissToast()
        } else if (onWebViewToastRedirect != null) {
            // Redirect through the WebView toast handler
            onWebViewToastRedirect()
        } else {
            // props.action may be null here when neither actions nor action is set.
            SduiActionManager.handleAction(context, props.action, currentParam)
        }
    }
}

/**
 * Custom rendering for the "More" menu tile.
 * Tile width is 45% of screen width, height 112dp, with content centered in a column.
 */
@Composable
private fun RenderMoreMenuTile(component: ButtonComponent, renderChild: @Composable (UIComponent) -> Unit) {
    val context = LocalContext.current
    val props = component.properties ?: return
    val body = component.content

    // Tile size: 45% of screen width, fixed height
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // screenWidthDp is an Int and is scaled as a Double, for example 400dp × 0.45 = 180dp.
    val tileWidth = (screenWidth * 0.45).dp
    val tileHeight = 112.dp
    val cornerRadius = 8.dp

    // With no backgroundColor, the tile falls back to the TotalDeepBlue theme colour.
    val bgColor = props.backgroundColor?.let { SDUITheme.parseColor(it) } ?: SDUITheme.parseColor("TotalDeepBlue")

    var tileModifier = Modifier
        .width(tileWidth)
        .height(tileHeight)
        .background(bgColor, RoundedCornerShape(cornerRadius))
        .clickable {
            // The tile dispatches only the single action field, with no actions array, toast
            // handlers or currentParam.
            SduiActionManager.handleAction(context, props.action)
        }

    // Apply contentDescription
    if (!props.accessibilityText.isNullOrEmpty()) {
        tileModifier = tileModifier.clearAndSetSemantics {
            contentDescription = props.accessibilityText
        }
    }

    // Column with centered content
    Column(
        modifier = tileModifier,
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Render body (the tile content)
        if (body != null) {
            // A layout body's own properties are skipped. Its children sit directly in this Column
            // with 12dp spacing, centred vertically.
            if (body is LayoutComponent && body.children != null) {
                // Render each child in the layout
                for (child in body.children) {
                    DynamicRenderer(child)
                }
            } else {
                renderChild(body)
            }
        }
    }
}
