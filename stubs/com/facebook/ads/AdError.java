// Stand-in for Facebook Audience Network's AdError: the reason an ad failed to load. The stand-in
// ads fail only when a test says so, so nothing is carried.
package com.facebook.ads;

/**
 * Why an ad load failed.
 */
public class AdError {
}
