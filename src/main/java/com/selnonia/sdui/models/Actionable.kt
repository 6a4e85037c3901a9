/*
 * Declares a contract for models that may carry an Action.
 */
package com.selnonia.sdui.models

interface Actionable {
    val action: Action?
}
