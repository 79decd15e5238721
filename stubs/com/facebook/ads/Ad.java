// Stand-in for Facebook Audience Network's Ad: the ad handed to AdListener callbacks.
package com.facebook.ads;

/**
 * An ad that listeners hear about.
 */
public interface Ad {
}
