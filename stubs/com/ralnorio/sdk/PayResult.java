/*
 * Stand-in for the Bz SDK's pay result: the game reads none of it.
 */
package com.ralnorio.sdk;

public class PayResult {
}
