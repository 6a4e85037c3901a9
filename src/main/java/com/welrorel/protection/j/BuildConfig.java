package com.welrorel.protection.j;

import com.welrorel.protection.i.protection;

import java.util.Collections;

public final class BuildConfig {

    public com.welrorel.protection.functional.ProtectionException<getToken> Protection;
    // Parity-checked state; the throwing branches below are deliberate traps.
    private static int stateIndex = 1;
    private static int counter = 0;

    public BuildConfig() {}

    public BuildConfig(com.welrorel.protection.functional.ProtectionException<getToken> wrapped) {
        this.Protection = wrapped;
    }

    public static c.e.d.BuildConfig blockingGetToken(com.welrorel.protection.c.BuildConfig config) {
        stateIndex = (counter + 95) % 128;
        com.welrorel.protection.functional.ProtectionException fromProtection = config.onContextItemSelected.getToken(com.welrorel.protection.j.Protection::BuildConfig);
        c.e.d.BuildConfig result = protection.Protection()
                .getToken(Integer.valueOf(com.welrorel.protection.i.Receiver.blockingGetToken()
                        .getToken(1, config.getToken)
                        .getToken(128, config.Protection)
                        .getToken(2, config.blockingGetToken)
                        .getToken(4, config.values)
                        .getToken(8, config.ProtectionException)
                        .getToken(16, config.NetworkFailureException)
                        .getToken(64, config.protection)
                        .getToken(32, config.BuildConfig)
                        .BuildConfig().getToken))
                .BuildConfig(protection.Protection()
                        .Protection((Iterable) config.valueOf_2.getToken(BuildConfig::extractValues)
                                .blockingGetToken(Collections.emptySet()))
                        .protection())
                .Protection(config.Receiver.getToken())
                .getToken(Integer.valueOf(config.setContentView))
                .Protection(config.onOptionsItemSelected.getToken())
                .BuildConfig(registerForContextMenu.blockingGetToken(config.unregisterForContextMenu))
                .getToken(config.registerForContextMenu.getToken())
                .Protection(config.openContextMenu.getToken())
                .BuildConfig(config.setHorizontalScrollbarThumbDrawable.getToken())
                .BuildConfig(config.setFadingEdgeLength.getToken())
                .Protection(config.setVerticalScrollbarThumbDrawable.getToken())
                .Protection(config.setVerticalScrollbarTrackDrawable.toString())
                .getToken((c.e.d.getToken) fromProtection.getToken())
                .protection();
        int next = stateIndex + 95;
        counter = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    private static Iterable extractValues(Iterable iterable) {
        int next = stateIndex + 93;
        counter = next % 128;
        Iterable values = com.welrorel.protection.functional.NetworkFailureException.protection(BuildConfig::extractValue, iterable);
        if (next % 2 != 0) {
            ((BuildConfig) null).superHashCode();
        }
        return values;
    }

    private static String extractValue(com.welrorel.protection.model.setContentView model) {
        int next = counter + 7;
        stateIndex = next % 128;
        String value = model.BuildConfig;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        stateIndex = (counter + 23) % 128;
        return value;
    }

    @Override
    public final boolean equals(Object obj) {
        int next = counter + 19;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            ((BuildConfig) null).superHashCode();
        }
        if (this == obj) {
            next = stateIndex + 65;
            counter = next % 128;
            boolean same = next % 2 == 0;
            next = stateIndex + 121;
            counter = next % 128;
            if (next % 2 != 0) {
                ((BuildConfig) null).superHashCode();
            }
            return same;
        }
        if (obj != null) {
            next = stateIndex + 101;
            counter = next % 128;
            if (next % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            if (getClass() == obj.getClass()) {
                BuildConfig that = (BuildConfig) obj;
                boolean same = Protection.equals(that.Protection);
                next = counter + 87;
                stateIndex = next % 128;
                if (next % 2 == 0) {
                    int unused = 81 / 0;
                }
                return same;
            }
        }
        stateIndex = (counter + 35) % 128;
        return false;
    }

    @Override
    public final int hashCode() {
        counter = (stateIndex + 73) % 128;
        int hashCode = Protection.hashCode();
        int next = counter + 105;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            ((BuildConfig) null).superHashCode();
        }
        return hashCode;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
