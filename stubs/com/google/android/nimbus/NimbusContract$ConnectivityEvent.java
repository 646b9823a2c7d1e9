// Stand-in for the Nimbus app's contract class NimbusContract.ConnectivityEvent: only the content
// URI of the Nimbus provider's connectivity events, where PersistentSatelliteLogger inserts them.
package com.google.android.nimbus;

import android.net.Uri;

public final class NimbusContract$ConnectivityEvent {
    public static final Uri URI = Uri.parse("content://com.google.android.nimbus/connectivity_event");

    private NimbusContract$ConnectivityEvent() {}
}
