package com.google.android.gms.common;

/**
 * Stand-in for Play services: thrown when Play services need an update (never, here).
 */
public class GooglePlayServicesRepairableException extends Exception {
}
