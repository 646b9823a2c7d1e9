package com.google.android.satellite;

import com.google.android.satellite.aidl.INtnSignalStrengthConsumer$Stub;
import com.google.android.satellite.aidl.NtnSignalStrength;

public abstract class AidlUtils$ISatelliteNtnSignalStrengthConsumer
        extends INtnSignalStrengthConsumer$Stub {

    @Override
    public void accept(NtnSignalStrength nss) {
        AidlUtils$PixelNtnSignalStrength pnss = new AidlUtils$PixelNtnSignalStrength();
        if (nss != null) {
            pnss.signalStrengthLevel = nss.signalStrengthLevel;
        }
        // A null input still produces a call here, with the level left at its default. The static
        // type selects the abstract overload.
        accept(pnss);
    }

    public abstract void accept(AidlUtils$PixelNtnSignalStrength pnss);
}
