/*
 * Renders a server-driven toast: it takes the toast template with id "toast_success" from the
 * current page config, walks its component tree to put the caller's title, message and link text
 * into placeholder components, and renders the result. A redirect handler is passed to descendants
 * through a composition local, so a link inside the toast can dismiss it and then navigate. If the
 * current page has no such toast, nothing is drawn.
 */
package com.selnonia.sdui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.selnonia.sdui.models.ButtonComponent
import com.selnonia.sdui.models.ComponentProperties
import com.selnonia.sdui.models.LayoutComponent
import com.selnonia.sdui.models.TextComponent
import com.selnonia.sdui.models.ToastNotificationComponent
import com.selnonia.sdui.models.UIComponent
import com.selnonia.sdui.navigation.SduiActionManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Defaults to null, so code that reads it outside the provider below gets no handler.
 */
val LocalWebViewToastRedirectHandler: ProvidableCompositionLocal<(() -> Unit)?> = compositionLocalOf { null }

@Composable
fun RenderWebViewToastNotification(
    title: String? = null,
    message: String? = null,
    redirectLinkText: String? = null,
    onNavigateTo: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    val pageConfig = SduiActionManager.currentPageConfig
    // Read during composition; find returns the first toast with that id, or null.
    val toastComponent = pageConfig?.toastNotifications?.find { it.id == "toast_success" }

    val toastUI = toastComponent?.let { component ->
        createFromTemplate(title = title, message = message, redirectLinkText = redirectLinkText, component = component)
    }

    // Null only when no template was found, because createFromTemplate returns a non-null value
    // for any non-null input.
    if (toastUI != null) {
        val scope = rememberCoroutineScope()
        // Dismisses the toast and then navigates, after a short delay.
        val redirectHandler: () -> Unit = remember(scope, onDismiss, onNavigateTo) {
            {
                // The job runs in the composition's scope, so if this composable leaves
                // composition within the 300 ms delay, neither callback runs.
                scope.launch {
                    delay(300)
                    onDismiss?.invoke()
                    onNavigateTo?.invoke()
                }
            }
        }

        CompositionLocalProvider(LocalWebViewToastRedirectHandler provides redirectHandler) {
            // The cast holds when the template is a ToastNotificationComponent, since that branch
            // returns a copy of the same type.
            RenderToastNotification(component = toastUI as ToastNotificationComponent, onDismiss = onDismiss)
        }
    }
}

// Fills the placeholder components of the toast template with the given texts.
private fun createFromTemplate(
    title: String? = null,
    message: String? = null,
    redirectLinkText: String? = null,
    component: UIComponent?
): UIComponent? {
    if (component == null) return null
    return when (component) {
        is TextComponent -> {
            // Only non-blank text replaces a placeholder; a null or blank title such as " " leaves
            // the template's text in place.
            if (component.id == "TitlePlaceHolder" && !title.isNullOrBlank()) {
                val properties = component.properties?.copy(content = title) ?: ComponentProperties(content = title)
                component.copy(properties = properties)
            } else {
                if (component.id == "MessagePlaceHolder" && !message.isNullOrBlank()) {
                    val properties = component.properties?.copy(content = message) ?: ComponentProperties(content = message)
                    component.copy(properties = properties)
                } else component
            }
        }
        is LayoutComponent -> {
            // Null children stay null; each child is rebuilt recursively, so placeholders at any
            // depth are filled.
            val children = component.children?.map { child ->
                createFromTemplate(title, message, redirectLinkText, child) ?: child
            }
            component.copy(children = children)
        }
        is ButtonComponent -> {
            if (component.id == "LinkPlaceHolder" && !redirectLinkText.isNullOrBlank()) {
                val updatedContent = (component.content as? TextComponent)?.let { textContent ->
                    val props = textContent.properties?.copy(content = redirectLinkText)
                        ?: ComponentProperties(content = redirectLinkText)
                    textContent.copy(properties = props)
                } ?: component.content

                // The button's own properties are reset to defaults here; content that is not a
                // TextComponent is kept as it is.
                component.copy(properties = ComponentProperties(), content = updatedContent)
            } else component
        }
        is ToastNotificationComponent -> {
            val content = createFromTemplate(title, message, redirectLinkText, component.content)
            component.copy(content = content)
        }
        else -> component
    }
}
