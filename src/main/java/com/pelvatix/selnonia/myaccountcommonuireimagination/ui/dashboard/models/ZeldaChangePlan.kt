/*
 * Groups two headers, bullet points, tooltip strings and a text-button label, with a flag for the
 * button box that defaults to false.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models

data class ZeldaChangePlan(
    val header1:String = "",
    val header2:String = "",
    val bulletPoints:List<String> = listOf(),
    val textButton:String = "",
    val toolTipList:List<String> = listOf(),
    val shouldShowTextButtonBox:Boolean = false
)
