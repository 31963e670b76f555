package com.google.android.gms.common;

/**
 * Stand-in for Play services: thrown when Play services are missing (never, here).
 */
public class GooglePlayServicesNotAvailableException extends Exception {
}
