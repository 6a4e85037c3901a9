/*
 * Walks the activity's views from the decor view, skipping any view that is not VISIBLE, along
 * with everything inside it. A Compose root is read through its unmerged semantics tree, a
 * TextView through its text.
 */
package com.selnonia.total.myaccount

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The texts a user sees on an activity: shown TextViews and the text of Compose semantics nodes. */
fun Activity.visibleTexts(): List<String> {
    val out = mutableListOf<String>()
    fun node(n: SemanticsNode) {
        n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        n.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
        n.children.forEach(::node)
    }
    fun view(v: View) {
        // Returning here also skips the children, so a hidden container hides all it holds.
        if (v.visibility != View.VISIBLE) return
        when {
            // The unmerged tree lists each text once, on the node that owns it, rather than again
            // on merged ancestors.
            v is ViewRootForTest -> node(v.semanticsOwner.unmergedRootSemanticsNode)
            v is TextView && v.text.isNotBlank() -> out += v.text.toString()
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) view(v.getChildAt(i))
    }
    view(window.decorView)
    // Only TextViews are screened for blank text above, so blank semantics texts are dropped here.
    return out.filter { it.isNotBlank() }
}
