/*
 * Stand-in for Google Play's licence check (a licence server that can't be had here): it always
 * refuses, with the not-licensed reason.
 */
package com.google.android.vending.licensing;

import unnamed.LicenseCallback;

public final class LicenseChecker {
    public static final int NOT_LICENSED = 561;

    public void checkAccess(LicenseCallback callback) {
        // Calls back before returning, with no service call or cached policy, unlike the Play
        // checker, which may allow.
        callback.onDisallow(NOT_LICENSED);
    }
}
