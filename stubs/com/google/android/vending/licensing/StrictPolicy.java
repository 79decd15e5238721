package com.google.android.vending.licensing;

/**
 * Stand-in for the Play licensing library's StrictPolicy: a policy that caches nothing.
 */
public class StrictPolicy implements Policy {
}
