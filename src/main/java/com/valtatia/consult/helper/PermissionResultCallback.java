package com.valtatia.consult.helper;

/**
 * onPermissionGranted runs when all are granted or retry is tapped; onPermissionDenied runs when some
 * are still missing.
 */
public interface PermissionResultCallback {

    void onPermissionGranted();

    void onPermissionDenied();

}
