/*
 * Gives access to the shared GeneralNavigator that publishes destinations.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

interface INavigator {
    fun getGeneralNavigator(): GeneralNavigator
}
