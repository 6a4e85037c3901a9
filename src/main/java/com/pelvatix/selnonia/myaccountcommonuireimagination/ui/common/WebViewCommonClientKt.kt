/*
 * Prints a WebView's current content through the system print service as one A4 job named after
 * the given document.
 */
@file:JvmName("WebViewCommonClientKt")

package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebView

fun WebView.printScreen(documentName: String) {
    val printManager = this.context.getSystemService(Context.PRINT_SERVICE) as PrintManager
    val printAdapter = createPrintDocumentAdapter(documentName)
    // For example, "Invoice" becomes "Invoice - Print", while the adapter keeps the plain name.
    val jobName = "$documentName - Print"
    val builder = PrintAttributes.Builder()
    builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4)
    builder.setMinMargins(PrintAttributes.Margins.NO_MARGINS)
    printManager.print(jobName, printAdapter, builder.build())
}
