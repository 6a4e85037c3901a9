/*
 * Lets a NetworkManager be attached to the implementing object.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

interface INetworkManager {
    fun setNetworkManager(netManager: NetworkManager)
}
