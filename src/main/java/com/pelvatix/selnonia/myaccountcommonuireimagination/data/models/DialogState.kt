package com.pelvatix.selnonia.myaccountcommonuireimagination.data.models

/**
 * Modal dialog state holder.
 * Type-agnostic content — body and title are simple strings.
 */
data class DialogState(val showDialog: Boolean = false, val title:String = "", var body:String = "")
