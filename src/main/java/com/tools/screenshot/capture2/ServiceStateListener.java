/*
 * Receives the new trigger service state after setServiceEnabled applies it.
 */
package com.tools.screenshot.capture2;

public interface ServiceStateListener {
    void onServiceStateChanged(boolean enabled);
}
