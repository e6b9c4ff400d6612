/*
 * Reads the active network from ConnectivityManager and registers or unregisters NetworkCallback
 * instances. Every method checks the context, manager, network and capabilities in turn and
 * returns a fixed fallback at the first missing one, so none of them fails on a null context. The
 * listener methods log their outcome under one tag and turn exceptions into a false result or a
 * log line.
 */
package qx.playcity.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

public class NetworkUtils {
  /**
   * A null context gives null, which the callers below treat as no manager.
   */
  public static ConnectivityManager getConnectivityManager(Context context) {
    if (context == null) {
      return null;
    }

    return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  /**
   * Returns "none" when there is no manager or no active network. Returns "unknown" when the
   * capabilities are unavailable or the transport is not one of the three checked. Wi-Fi is tested
   * first, so a network reporting both Wi-Fi and cellular returns "wifi".
   */
  public static String getNetworkType(Context context) {
    ConnectivityManager connectivityManager = getConnectivityManager(context);
    if (connectivityManager == null) {
      return "none";
    }

    Network currentNetwork = connectivityManager.getActiveNetwork();
    if (currentNetwork == null) {
      return "none";
    }

    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(currentNetwork);
    if (capabilities == null) {
      return "unknown";
    }

    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
      return "wifi";
    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
      return "cellular";
    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
      return "ethernet";
    } else {
      return "unknown";
    }
  }

  /**
   * True only when the active network has a Wi-Fi, cellular or Ethernet transport; a network with
   * only some other transport returns false.
   */
  public static boolean isAvaliable(Context context) {
    ConnectivityManager connectivityManager = getConnectivityManager(context);
    if (connectivityManager == null) {
      return false;
    }

    Network currentNetwork = connectivityManager.getActiveNetwork();
    if (currentNetwork == null) {
      return false;
    }

    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(currentNetwork);
    if (capabilities == null) {
      return false;
    }

    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
  }

  /**
   * Returns false, without throwing, for a null manager or callback, or when registration throws.
   * The same callback instance must later be passed to unregisterNetworkStatusChangeListener.
   */
  public static boolean registerNetworkStatusChangeListener(
          Context context, ConnectivityManager.NetworkCallback callback) {
    ConnectivityManager connectivityManager = getConnectivityManager(context);
    if (connectivityManager == null || callback == null) {
      Logger.w(
              "NetworkUtils",
              "[native-network-callback][C] registerNetworkStatusChangeListener invalid args"
                      + ", connectivityManager = "
                      + connectivityManager
                      + ", callback = "
                      + callback);
      return false;
    }

    try {
      // The request only requires the INTERNET capability, so the callback hears about networks of
      // any transport.
      NetworkRequest networkRequest =
              new NetworkRequest.Builder()
                      .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                      .build();
      connectivityManager.registerNetworkCallback(networkRequest, callback);
      Logger.i(
              "NetworkUtils",
              "[native-network-callback][C] registerNetworkStatusChangeListener success"
                      + ", request = "
                      + networkRequest);
      return true;
    } catch (Exception e) {
      Logger.e(
              "NetworkUtils",
              "[native-network-callback][C] registerNetworkStatusChangeListener failed"
                      + ", error = "
                      + e);
      return false;
    }
  }

  /**
   * Does nothing but log when the arguments are invalid. An exception from the manager, such as
   * for a callback that was never registered, is logged and not rethrown.
   */
  public static void unregisterNetworkStatusChangeListener(
          Context context, ConnectivityManager.NetworkCallback callback) {
    ConnectivityManager connectivityManager = getConnectivityManager(context);
    if (connectivityManager == null || callback == null) {
      Logger.w(
              "NetworkUtils",
              "[native-network-callback][C] unregisterNetworkStatusChangeListener invalid args"
                      + ", connectivityManager = "
                      + connectivityManager
                      + ", callback = "
                      + callback);
      return;
    }

    try {
      connectivityManager.unregisterNetworkCallback(callback);
    } catch (Exception e) {
      Logger.e(
              "NetworkUtils",
              "[native-network-callback][C] unregisterNetworkStatusChangeListener failed"
                      + ", error = "
                      + e);
    }
  }
}
