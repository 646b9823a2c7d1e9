/*
 * Callback receiving one NtnSignalStrength value, as passed to ISatellite.requestSignalStrength.
 */
package com.google.android.satellite.aidl;

import android.os.IInterface;

public interface INtnSignalStrengthConsumer extends IInterface {
    void accept(NtnSignalStrength ntnSignalStrength);
}
