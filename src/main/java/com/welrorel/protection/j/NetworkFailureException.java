/*
 * Converts a model's map into a built result. BuildConfig passes the entries of model.Protection()
 * with toEntry to functional.NetworkFailureException.protection, gives the outcome to a builder
 * from h.Protection.getToken(), and returns what blockingGetToken produces. toEntry rekeys each
 * entry by the setScrollIndicators field of its key and keeps the value. Both methods advance the
 * shared static counters.
 */
package com.welrorel.protection.j;

import com.welrorel.protection.m.protection;
import com.welrorel.protection.model.setHorizontalScrollbarThumbDrawable;

import java.util.AbstractMap;
import java.util.Map;

public final class NetworkFailureException {

    // Parity-checked state; the throwing branches below are deliberate traps.
    private static int stateIndex = 0;
    private static int counter = 1;

    public static c.e.d.getToken BuildConfig(protection model) {
        // With stateIndex at its initial 0, next is 89, which is odd, so the check at 157 passes
        // and counter becomes 89.
        int next = stateIndex + 89;
        counter = next % 128;
        c.e.d.getToken result = com.welrorel.protection.h.Protection.getToken()
                .protection(com.welrorel.protection.functional.NetworkFailureException.protection(
                        NetworkFailureException::toEntry, model.Protection().entrySet()))
                .blockingGetToken();
        if (next % 2 == 0) {
            ((NetworkFailureException) null).superHashCode();
        }
        return result;
    }

    private static Map.Entry toEntry(Map.Entry e) {
        // A key of another type fails with ClassCastException, and a null key fails with
        // NullPointerException when its field is read.
        AbstractMap.SimpleEntry entry = new AbstractMap.SimpleEntry<>(((setHorizontalScrollbarThumbDrawable) e.getKey()).setScrollIndicators, e.getValue());
        int next = stateIndex + 23;
        counter = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return entry;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
