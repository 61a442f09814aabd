package com.fensavan.framework.receivers;

/**
 * Declares no members; screens only hold a field of this type.
 */
public class ConnectivityReceiver {
}
