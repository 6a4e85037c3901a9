/*
 * Sealed root for payment kinds; each one supplies a drawable resource ID as its logo.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models

sealed interface Payment {
    val logo : Int
}
