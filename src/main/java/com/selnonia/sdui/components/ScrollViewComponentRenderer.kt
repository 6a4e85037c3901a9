/*
 * Renders a scroll view node as a column that fills the available space and scrolls vertically.
 * Each raw child goes back to the caller's renderChild callback in list order, so the caller
 * decides how child data becomes UI.
 */
package com.selnonia.sdui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.selnonia.sdui.models.ScrollViewComponent

@Composable
fun RenderScrollView(
    component: ScrollViewComponent,
    renderChild: @Composable (Any) -> Unit
) {
    // Null children render an empty scrollable column.
    val children = component.children ?: emptyList()
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        children.forEach { childRaw ->
            renderChild(childRaw)
        }
    }
}
