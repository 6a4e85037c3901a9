package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

class SelectorDescendingComparator<T>(
    private val selector: (T) -> Comparable<Any>?
) : Comparator<T> {

    /**
     * Arguments are swapped for descending order, so null selector values sort last.
     */
    override fun compare(a: T, b: T): Int =
        compareValues(selector(b), selector(a))
}
