/*
 * A Device matches only when its group type is "MLD" and isTaxInclusive is true; a null group
 * never matches.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util

import com.selnonia.generic.myaccountlibrary.restpojos.Device

fun Device.isZeldaPlan(): Boolean {
    return  this.group?.type == "MLD" &&
            this.group?.isTaxInclusive == true
}
fun Device.isNonZeldaPlan(): Boolean {
    return !isZeldaPlan()
}
