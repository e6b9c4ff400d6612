// Stand-in for Apache Cordova's CordovaInterface: what a plugin gets of its host.
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {
    Activity getActivity();
}
