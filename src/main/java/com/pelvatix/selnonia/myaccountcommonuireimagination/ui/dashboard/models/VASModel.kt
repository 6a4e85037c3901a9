/*
 * Pairs a name with a part number; both default to empty strings.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models

data class VASModel(val name:String = "",
                    val partNumber:String = "")
