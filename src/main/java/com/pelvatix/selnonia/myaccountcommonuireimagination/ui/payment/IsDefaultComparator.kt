package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.CreditCardPayment

// Orders credit cards by isDefault ascending, so non-default cards come before the default one
internal class IsDefaultComparator<T>: Comparator<Any> {

    override fun compare(a: Any?, b: Any?): Int {
        // Both arguments must be CreditCardPayment. Anything else, including null, makes the cast
        // throw.
        return compareValues((a as CreditCardPayment).isDefault, (b as CreditCardPayment).isDefault)
    }

}
