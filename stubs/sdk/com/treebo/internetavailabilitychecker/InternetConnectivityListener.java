// Stand-in for InternetAvailabilityChecker's listener (com.treebo), used because that library is
// not served by any registry here.
package com.treebo.internetavailabilitychecker;

/**
 * Told when the device goes on or off line.
 */
public interface InternetConnectivityListener {

    void onInternetConnectivityChanged(boolean isConnected);
}
