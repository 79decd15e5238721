package com.google.android.vending.licensing;

/**
 * Stand-in for the Play licensing library's Policy: the reason codes handed to
 * LicenseCheckerCallback.
 */
public interface Policy {
    /** The licence server cannot be reached; the check may be retried. */
    int RETRY = 0x0123;

    /** The user holds no licence. */
    int NOT_LICENSED = 0x0231;
}
