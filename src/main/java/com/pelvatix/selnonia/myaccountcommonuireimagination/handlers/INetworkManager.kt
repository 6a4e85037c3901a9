package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

interface INetworkManager {
    /**
     * Nullable, so a caller can clear the current manager.
     */
    fun setNetworkManager(netManager: NetworkManager?)
}
