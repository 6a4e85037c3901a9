package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

import com.pelvatix.selnonia.myaccountcommonuireimagination.data.model.PegaOfferDetailsModel

/**
 * compareValues treats null as smallest, so offers without a rank sort first.
 */
class PegaOfferRankAscending : Comparator<PegaOfferDetailsModel> {
    /**
     * Compares the pega offer rank values in ascending order.
     */
    override fun compare(o1: PegaOfferDetailsModel, o2: PegaOfferDetailsModel): Int =
        compareValues(o1.rank, o2.rank)
}
