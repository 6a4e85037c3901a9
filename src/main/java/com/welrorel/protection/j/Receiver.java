/*
 * Builds a map result. protection puts the first argument's BuildConfig under
 * "application_manifest" in a builder from h.Protection.getToken(). It then hands record to the
 * second argument's Protection field, and each getToken supplied adds its Protection_2 under
 * "old_token". Finally it returns blockingGetToken's result.
 */
package com.welrorel.protection.j;

public final class Receiver {

    // Parity-checked state; the throwing branches below are deliberate traps.
    private static int stateIndex = 1;
    private static int counter = 0;

    public static c.e.d.getToken protection(com.welrorel.protection.model.values oldManifestModel, BuildConfig newManifestModel) {
        // With counter at its initial 0, next is 11, which is odd, so the check at 317 is skipped.
        // At 321, next becomes 119, also odd.
        int next = counter + 11;
        stateIndex = next % 128;

        com.welrorel.protection.h.Protection manifestsMap = com.welrorel.protection.h.Protection.getToken()
                .getToken("application_manifest", oldManifestModel.BuildConfig);
        // Every consumer call writes into the captured builder under the single key old_token.
        newManifestModel.Protection.BuildConfig((o) -> record(manifestsMap, o));
        c.e.d.getToken result = manifestsMap.blockingGetToken();
        if (next % 2 == 0) {
            ((Receiver) null).superHashCode();
        }

        next = counter + 119;
        stateIndex = next % 128;

        if (next % 2 == 0) {
            int unused = 57 / 0;
        }
        return result;
    }

    private static void record(com.welrorel.protection.h.Protection map, getToken oldToken) {
        counter = (stateIndex + 121) % 128;
        map.getToken("old_token", oldToken.Protection_2);
        stateIndex = (counter + 123) % 128;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
