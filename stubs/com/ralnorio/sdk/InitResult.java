/*
 * Stand-in for the Bz SDK's init result: the game reads none of it.
 */
package com.ralnorio.sdk;

public class InitResult {
}
