/*
 * Declares an empty class with no fields or methods.
 */
package com.fensavan.framework.ad;

public class AdReceiver {
}
