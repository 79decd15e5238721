package com.revmob;

/** Stand-in for the ad SDK's error callback: told when ad content fails to load. */
public interface AdErrorListener {
    void onError(String message);
}
