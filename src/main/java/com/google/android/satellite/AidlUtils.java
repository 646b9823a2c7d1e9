/*
 * Adapts the satellite AIDL callback stubs to Pixel subclasses of the parcelable types. Each
 * overridden AIDL method builds a new Pixel object, copies the incoming fields when the argument
 * is not null, and hands the object to an abstract overload that takes the Pixel type.
 * Implementers override only those overloads and never receive null there. The boolean and integer
 * consumer bases add nothing to their stubs, and the Pixel and Pss parcelable classes add no
 * members to their bases.
 */
package com.google.android.satellite;

import com.google.android.satellite.aidl.IBooleanConsumer$Stub;
import com.google.android.satellite.aidl.IIntegerConsumer$Stub;
import com.google.android.satellite.aidl.INtnSignalStrengthConsumer$Stub;
import com.google.android.satellite.aidl.ISatelliteListener$Stub;
import com.google.android.satellite.aidl.NtnSignalStrength;
import com.google.android.satellite.aidl.PointingInfo;
import com.google.android.satellite.aidl.SatelliteCapabilities;
import com.google.android.satellite.aidl.SatelliteDatagram;
import com.google.android.satellite.aidl.SatelliteModemEnableRequestAttributes;
import com.google.android.satellite.aidl.SatelliteSubscriptionInfo;
import java.util.Arrays;

/** Pixel-side subclasses of the satellite AIDL types and callbacks. */
public final class AidlUtils {
    /**
     * The constructor is private so that this holder of nested types is never instantiated.
     */
    private AidlUtils() {}

    /**
     * Listener base whose four AIDL callbacks each convert their argument and forward it to the
     * matching abstract Pixel overload.
     */
    public abstract static class IPixelSatelliteListener extends ISatelliteListener$Stub {

        // This will call onSatelliteDatagramReceived(PixelSatelliteDatagram, int).
        @Override
        public void onSatelliteDatagramReceived(SatelliteDatagram datagram, int pendingCount) {
            PixelSatelliteDatagram pixelDatagram = new PixelSatelliteDatagram();
            // A null datagram or null data leaves pixelDatagram.data null, so the overload still
            // gets a non-null wrapper.
            if (datagram != null && datagram.data != null) {
                // Arrays.copyOf gives the overload its own array, so changes to it do not reach
                // the incoming array; a 5-byte payload becomes a new 5-byte array.
                pixelDatagram.data = Arrays.copyOf(datagram.data, datagram.data.length);
            }
            // The static type of pixelDatagram selects the abstract overload, so this call does not
            // recurse into this method.
            onSatelliteDatagramReceived(pixelDatagram, pendingCount);
        }

        public abstract void onSatelliteDatagramReceived(PixelSatelliteDatagram datagram, int pendingCount);

        @Override
        public void onSatellitePositionChanged(PointingInfo pointingInfo) {
            PixelPointingInfo pixelPointingInfo = new PixelPointingInfo();
            // A null PointingInfo yields a PixelPointingInfo whose azimuth and elevation keep
            // their default values.
            if (pointingInfo != null) {
                pixelPointingInfo.satelliteAzimuth = pointingInfo.satelliteAzimuth;
                pixelPointingInfo.satelliteElevation = pointingInfo.satelliteElevation;
            }
            // The static type PixelPointingInfo selects the abstract overload, as in the datagram
            // case.
            onSatellitePositionChanged(pixelPointingInfo);
        }

        public abstract void onSatellitePositionChanged(PixelPointingInfo pixelPointingInfo);

        @Override
        public void onNtnSignalStrengthChanged(NtnSignalStrength ntnSignalStrength) {
            PixelNtnSignalStrength pixelNtnSignalStrength = new PixelNtnSignalStrength();
            // As with pointing info, a null argument leaves signalStrengthLevel at its default.
            if (ntnSignalStrength != null) {
                pixelNtnSignalStrength.signalStrengthLevel = ntnSignalStrength.signalStrengthLevel;
            }
            onNtnSignalStrengthChanged(pixelNtnSignalStrength);
        }

        public abstract void onNtnSignalStrengthChanged(PixelNtnSignalStrength pixelNtnSignalStrength);

        @Override
        public void onSatelliteCapabilitiesChanged(SatelliteCapabilities capabilities) {
            PixelSatelliteCapabilities pixelCapabilities = new PixelSatelliteCapabilities();
            if (capabilities != null) {
                // These fields are assigned directly, so any reference-typed field is shared with
                // the incoming capabilities rather than copied.
                pixelCapabilities.supportedRadioTechnologies = capabilities.supportedRadioTechnologies;
                pixelCapabilities.isPointingRequired = capabilities.isPointingRequired;
                pixelCapabilities.maxBytesPerOutgoingDatagram = capabilities.maxBytesPerOutgoingDatagram;
                pixelCapabilities.antennaPositionKeys = capabilities.antennaPositionKeys;
                pixelCapabilities.antennaPositionValues = capabilities.antennaPositionValues;
            }
            onSatelliteCapabilitiesChanged(pixelCapabilities);
        }

        public abstract void onSatelliteCapabilitiesChanged(
                PixelSatelliteCapabilities pixelSatelliteCapabilities);
    }

    /**
     * This adds no members, so implementers still provide the stub's own methods.
     */
    public abstract static class ISatelliteBooleanConsumer extends IBooleanConsumer$Stub {}

    public abstract static class ISatelliteIntegerConsumer extends IIntegerConsumer$Stub {}

    /**
     * Consumer base that wraps each reported signal strength in a PixelNtnSignalStrength before
     * the abstract accept overload sees it.
     */
    public abstract static class ISatelliteNtnSignalStrengthConsumer
            extends INtnSignalStrengthConsumer$Stub {

        @Override
        public void accept(NtnSignalStrength ntnSignalStrength) {
            PixelNtnSignalStrength pixelNtnSignalStrength = new PixelNtnSignalStrength();
            if (ntnSignalStrength != null) {
                pixelNtnSignalStrength.signalStrengthLevel = ntnSignalStrength.signalStrengthLevel;
            }
            // The argument's static type picks the abstract accept(PixelNtnSignalStrength), so
            // this call does not recurse, and a null input arrives as an object with the default
            // level.
            accept(pixelNtnSignalStrength);
        }

        public abstract void accept(PixelNtnSignalStrength signalStrength);
    }

    /** Implementation of the NtnSignalStrength parcelable used by the client side of the Satellite API. */
    public static class PixelNtnSignalStrength extends NtnSignalStrength {}

    /**
     * This adds no members; onSatellitePositionChanged fills it from the incoming PointingInfo.
     */
    public static class PixelPointingInfo extends PointingInfo {}

    /**
     * This adds no members; onSatelliteCapabilitiesChanged fills its five fields from the incoming
     * capabilities.
     */
    public static class PixelSatelliteCapabilities extends SatelliteCapabilities {}

    /** Implementation of the SatelliteDatagram parcelable used by the client side of the Satellite API. */
    public static class PixelSatelliteDatagram extends SatelliteDatagram {}

    /**
     * Implementation of the SatelliteModemEnableRequestAttributes parcelable used by the client side of
     * the Satellite API.
     */
    public static class PssSatelliteModemEnableRequestAttributes extends SatelliteModemEnableRequestAttributes {}

    /**
     * Implementation of the SatelliteSubscriptionInfo parcelable used by the client side of the
     * Satellite API.
     */
    public static class PssSatelliteSubscriptionInfo extends SatelliteSubscriptionInfo {}
}
