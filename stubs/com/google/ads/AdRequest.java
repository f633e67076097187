// Stand-in for the ad SDK's request: carries nothing.
package com.google.ads;

/**
 * Has no members here, whereas the SDK's AdRequest also holds settings such as keywords and test
 * devices.
 */
public class AdRequest {
}
