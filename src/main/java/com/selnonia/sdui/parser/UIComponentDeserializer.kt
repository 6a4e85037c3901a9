/*
 * Picks a concrete UIComponent subclass from each JSON object's "type" string, then hands the
 * field mapping back to Gson through the deserialization context. Several type strings share a
 * class: hstack, vstack and zstack all become LayoutComponent, three button names become
 * ButtonComponent, and spacer and space both become SpacerComponent. Unknown types still yield a
 * TextComponent instead of failing.
 */
package com.selnonia.sdui.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.selnonia.sdui.models.AttributedTextComponent
import com.selnonia.sdui.models.ButtonComponent
import com.selnonia.sdui.models.CarouselComponent
import com.selnonia.sdui.models.ComponentProperties
import com.selnonia.sdui.models.DividerComponent
import com.selnonia.sdui.models.DottedLineComponent
import com.selnonia.sdui.models.IconComponent
import com.selnonia.sdui.models.ImageComponent
import com.selnonia.sdui.models.LayoutComponent
import com.selnonia.sdui.models.ProgressBarComponent
import com.selnonia.sdui.models.RewardsProgressBarComponent
import com.selnonia.sdui.models.ScrollViewComponent
import com.selnonia.sdui.models.SpacerComponent
import com.selnonia.sdui.models.TextComponent
import com.selnonia.sdui.models.ToastNotificationComponent
import com.selnonia.sdui.models.UIComponent
import com.selnonia.sdui.models.ViewComponent
import java.lang.reflect.Type

class UIComponentDeserializer : JsonDeserializer<UIComponent> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): UIComponent {
        // asJsonObject throws if a component is a JSON array or primitive, and SDUIParser then
        // catches it and returns null for the whole document.
        val jsonObject = json.asJsonObject
        // A missing type key defaults to "text", so an untyped object becomes a TextComponent.
        // Matching is case-sensitive, so "Text" falls to the else branch.
        val typeStr = jsonObject.get("type")?.asString ?: "text"

        // context.deserialize with a concrete class does not loop back here, because the adapter
        // is registered only for UIComponent itself; child fields typed as UIComponent do come
        // back through this method. For an unknown type such as "badge", only "properties" is read
        // and the original type string is kept, so any other fields are dropped.
        return when (typeStr) {
            "attributedText" -> context.deserialize(json, AttributedTextComponent::class.java)
            "hstack" -> context.deserialize(json, LayoutComponent::class.java)
            "rewardsprogressbar" -> context.deserialize(json, RewardsProgressBarComponent::class.java)
            "spacer" -> context.deserialize(json, SpacerComponent::class.java)
            "vstack" -> context.deserialize(json, LayoutComponent::class.java)
            "zstack" -> context.deserialize(json, LayoutComponent::class.java)
            "toast_notification" -> context.deserialize(json, ToastNotificationComponent::class.java)
            "TotalPrimaryButton" -> context.deserialize(json, ButtonComponent::class.java)
            "carousel" -> context.deserialize(json, CarouselComponent::class.java)
            "icon" -> context.deserialize(json, IconComponent::class.java)
            "text" -> context.deserialize(json, TextComponent::class.java)
            "view" -> context.deserialize(json, ViewComponent::class.java)
            "CustomButton" -> context.deserialize(json, ButtonComponent::class.java)
            "scrollview" -> context.deserialize(json, ScrollViewComponent::class.java)
            "image" -> context.deserialize(json, ImageComponent::class.java)
            "space" -> context.deserialize(json, SpacerComponent::class.java)
            "TotalSecondaryButton" -> context.deserialize(json, ButtonComponent::class.java)
            "progress_bar" -> context.deserialize(json, ProgressBarComponent::class.java)
            "divider" -> context.deserialize(json, DividerComponent::class.java)
            "dottedLine" -> context.deserialize(json, DottedLineComponent::class.java)
            else -> TextComponent(
                type = typeStr,
                properties = context.deserialize(
                    jsonObject.get("properties"),
                    ComponentProperties::class.java
                )
            )
        }
    }
}
