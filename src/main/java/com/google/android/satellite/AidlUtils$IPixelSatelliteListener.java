package com.google.android.satellite;

import com.google.android.satellite.aidl.ISatelliteListener$Stub;
import com.google.android.satellite.aidl.NtnSignalStrength;
import com.google.android.satellite.aidl.PointingInfo;
import com.google.android.satellite.aidl.SatelliteCapabilities;
import com.google.android.satellite.aidl.SatelliteDatagram;

import java.util.Arrays;

/**
 * Converts each incoming AIDL callback into the matching Pixel type and passes it on to the
 * abstract overload. Subclasses only implement the Pixel-typed methods.
 */
public abstract class AidlUtils$IPixelSatelliteListener extends ISatelliteListener$Stub {

    // This will call onSatelliteDatagramReceived(AidlUtils$PixelSatelliteDatagram, int).
    @Override
    public void onSatelliteDatagramReceived(SatelliteDatagram d, int datagramId) {
        // A fresh object is always passed on, even when the input is null. Its fields then keep
        // their defaults.
        AidlUtils$PixelSatelliteDatagram pd = new AidlUtils$PixelSatelliteDatagram();
        if (d != null && d.data != null) {
            // This is a copy, so the subclass never shares the incoming parcel's byte array.
            pd.data = Arrays.copyOf(d.data, d.data.length);
        }
        // The static type of pd selects the abstract overload, so this call does not recurse into
        // this method.
        onSatelliteDatagramReceived(pd, datagramId);
    }

    public abstract void onSatelliteDatagramReceived(AidlUtils$PixelSatelliteDatagram d, int datagramId);

    @Override
    public void onSatellitePositionChanged(PointingInfo pointingInfo) {
        AidlUtils$PixelPointingInfo pi = new AidlUtils$PixelPointingInfo();
        if (pointingInfo != null) {
            pi.satelliteAzimuth = pointingInfo.satelliteAzimuth;
            pi.satelliteElevation = pointingInfo.satelliteElevation;
        }
        onSatellitePositionChanged(pi);
    }

    public abstract void onSatellitePositionChanged(AidlUtils$PixelPointingInfo pixelPositionInfo);

    @Override
    public void onNtnSignalStrengthChanged(NtnSignalStrength nss) {
        AidlUtils$PixelNtnSignalStrength pnss = new AidlUtils$PixelNtnSignalStrength();
        if (nss != null) {
            pnss.signalStrengthLevel = nss.signalStrengthLevel;
        }
        onNtnSignalStrengthChanged(pnss);
    }

    public abstract void onNtnSignalStrengthChanged(AidlUtils$PixelNtnSignalStrength pixelNtnSignalStrength);

    @Override
    public void onSatelliteCapabilitiesChanged(SatelliteCapabilities capabilities) {
        AidlUtils$PixelSatelliteCapabilities pc = new AidlUtils$PixelSatelliteCapabilities();
        if (capabilities != null) {
            // These arrays are assigned by reference and are not copied, unlike datagram data.
            pc.supportedRadioTechnologies = capabilities.supportedRadioTechnologies;
            pc.isPointingRequired = capabilities.isPointingRequired;
            pc.maxBytesPerOutgoingDatagram = capabilities.maxBytesPerOutgoingDatagram;
            pc.antennaPositionKeys = capabilities.antennaPositionKeys;
            pc.antennaPositionValues = capabilities.antennaPositionValues;
        }
        onSatelliteCapabilitiesChanged(pc);
    }

    public abstract void onSatelliteCapabilitiesChanged(
            AidlUtils$PixelSatelliteCapabilities pixelSatelliteCapabilities);
}
