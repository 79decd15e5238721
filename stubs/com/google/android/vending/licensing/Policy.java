package com.google.android.vending.licensing;

/**
 * Stand-in for the Play licensing library's Policy: the reason codes handed to
 * LicenseCheckerCallback.
 */
public interface Policy {
    /** The user holds no licence. */
    int NOT_LICENSED = 0x0231;
}
