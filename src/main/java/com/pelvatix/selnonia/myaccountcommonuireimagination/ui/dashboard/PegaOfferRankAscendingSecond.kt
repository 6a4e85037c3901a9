package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

import com.pelvatix.selnonia.myaccountcommonuireimagination.data.model.PegaOfferDetailsModel

/**
 * Orders the same way as PegaOfferRankAscending, with null ranks placed first.
 */
class PegaOfferRankAscendingSecond : Comparator<PegaOfferDetailsModel> {
    /**
     * Compares the pega offer rank values in ascending order.
     */
    override fun compare(o1: PegaOfferDetailsModel, o2: PegaOfferDetailsModel): Int =
        compareValues(o1.rank, o2.rank)
}
