/*
 * Reports the shop-cart item count and two availability flags, mini-cart and agentic.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

interface IWebBridge {
    fun getTotalItemCountInShopCart(): Int
    fun isMiniCartAvailable(): Boolean

    fun isAgenticAvailable(): Boolean
}
