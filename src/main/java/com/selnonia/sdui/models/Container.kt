/*
 * Shared contract for nodes that hold a nullable list of child components.
 */
package com.selnonia.sdui.models

interface Container {
    val children: List<UIComponent>?
}
