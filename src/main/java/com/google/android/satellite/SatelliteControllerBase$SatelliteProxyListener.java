/*
 * Receives vendor satellite service events, converts each into the framework stub type and
 * forwards it to the framework ISatelliteListener through the controller's executor. It also feeds
 * the metric managers and the config manager, and filters what the framework sees. Modem states
 * are queued while deferral is on or suppressed depending on controller state, and signal strength
 * is withheld in demo mode. Supported-state and RIL changes reported by the modem are only logged.
 */
package com.google.android.satellite;

import static com.google.android.satellite.SatelliteControllerBase.logd;

import android.telephony.satellite.AntennaDirection;
import android.telephony.satellite.stub.ISatelliteListener;
import android.telephony.satellite.stub.SatelliteCapabilities;

import java.util.Arrays;

//PIXEL_SATELLITE_LISTENER
class SatelliteControllerBase$SatelliteProxyListener extends AidlUtils.IPixelSatelliteListener {
    final SatelliteControllerBase controller;
    final ISatelliteListener mISatelliteListener;

    /**
     * When the vendor service is not yet connected, registration is skipped and must be done later
     * through setListener.
     */
    SatelliteControllerBase$SatelliteProxyListener(SatelliteControllerBase node,
                                                   ISatelliteListener listener) {
        super();
        controller = node;
        mISatelliteListener = listener;
        if (controller.mVendorServiceManager.isServiceConnected()) {
            controller.mVendorServiceManager.setSatelliteListener(this);
        }
    }

    @Override
    public void onSatelliteDatagramReceived(AidlUtils.PixelSatelliteDatagram datagram,
                                            int pendingCount) {
        // A null datagram or payload is logged and dropped without being counted. A valid one is
        // counted, copied and forwarded with pendingCount fixed at 0, and the vendor's count is
        // only logged.
        if (datagram != null && datagram.data != null) {
            controller.mPssModemMetricManager.incrementReceivedMessageCount();
            android.telephony.satellite.stub.SatelliteDatagram sdatagram =
                    new android.telephony.satellite.stub.SatelliteDatagram();
            sdatagram.data = Arrays.copyOf(datagram.data, datagram.data.length);
            controller.plogd("onSatelliteDatagramReceived sdatagram.length:"
                    + sdatagram.data.length + " ,pendingCount:" + pendingCount);
            controller.runWithExecutor(() -> {
                mISatelliteListener.onSatelliteDatagramReceived(sdatagram, /* pendingCount= */ 0);
            });
        } else {
            controller.plogd("Received invalid datagram");
        }
    }

    @Override
    public void onPendingDatagrams() {
        controller.plogd("onPendingDatagrams");
        controller.runWithExecutor(() -> {
            mISatelliteListener.onPendingDatagrams();
        });
    }

    @Override
    public void onSatellitePositionChanged(AidlUtils.PixelPointingInfo pointingInfo) {
        controller.plogd("onSatellitePositionChanged");

        android.telephony.satellite.stub.PointingInfo receivedPointingInfo =
                new android.telephony.satellite.stub.PointingInfo();
        // Precondition: pointingInfo is non-null. Only azimuth and elevation are copied.
        receivedPointingInfo.satelliteAzimuth = pointingInfo.satelliteAzimuth;
        receivedPointingInfo.satelliteElevation = pointingInfo.satelliteElevation;

        controller.runWithExecutor(() -> {
            mISatelliteListener.onSatellitePositionChanged(receivedPointingInfo);
        });
    }

    //SATELLITE_MODEM_STATES
    @Override
    public void onSatelliteModemStateChanged(int stateReceived) {
        logd("onSatelliteModemStateChanged::state:" + stateReceived);
        // Deferral is checked first, so queued states skip both the config manager update and the
        // filters below until sendDeferredModemStates replays them.
        if (controller.mDeferModemStateSending) {
            controller.mReceivedModemStates.add(stateReceived);
            return;
        }

        // Reached whenever the config manager is non-null. An IllegalStateException from it is
        // logged and does not stop the state from being forwarded.
        if ((PixelChecker.isPixelDevice() && controller.mPssSatelliteConfigManager != null &&
                controller.mPssSatelliteConfigManager.isSatelliteSupported())
                || controller.mPssSatelliteConfigManager != null) {
            try {
                controller.mPssSatelliteConfigManager.updateModemState(stateReceived);
            } catch (IllegalStateException ex) {
                logd("onSatelliteModemStateChanged: SatelliteConfigManager Exception");
            }
        }

        // 4: modem state OFF, 7: modem state CONNECTED
        if ((stateReceived == 4) &&
                controller.isSatelliteModeEnableRequested()) {
            //Do not send SATELLITE_MODEM_STATE_OFF to FWK
            logd("onSatelliteModemStateChanged::Do not send SATELLITE_MODEM_STATE_OFF to FWK");
            return;
        } else if (controller.isCellularModeEnabled()) {
            logd("onSatelliteModemStateChanged::Do not send SATELLITE_MODEM_STATE_OFF to FWK");
            return;
        } else if (controller.mPssSessionMetric.getFirstTimeModemConnectedTime() == 0 &&
                stateReceived == 7 &&
                controller.isSatelliteModeEnableRequested()) {
            // The zero check makes this record only the first connection stored in the session
            // metric.
            controller.mPssSessionMetric.setFirstTimeModemConnectedTime();
        }

        // Trace: with an enable request, state 4 is dropped; with cellular mode on, any state is
        // dropped. State 7 with an enable request and no recorded time records the time and is
        // then forwarded. Anything else is forwarded as received.
        logd("onSatelliteModemStateChanged:: " + stateReceived + ", send to FWK");
        controller.runWithExecutor(() -> {
            mISatelliteListener.onSatelliteModemStateChanged(stateReceived);
        });
    }

    @Override
    public void onNtnSignalStrengthChanged(AidlUtils.PixelNtnSignalStrength ntnSignalStrength) {
        android.telephony.satellite.stub.NtnSignalStrength sstrength =
                new android.telephony.satellite.stub.NtnSignalStrength();
        sstrength.signalStrengthLevel = ntnSignalStrength.signalStrengthLevel;
        // Precondition: setPssRequestAttributes has already run, because this reads isDemoMode. In
        // demo mode the update is dropped.
        if (!controller.mPssRequestAttributes.isDemoMode) {
            controller.runWithExecutor(() -> {
                mISatelliteListener.onNtnSignalStrengthChanged(sstrength);
            });
        }
    }

    @Override
    public void onModemMetricUpdate(String JsonMetrics) {
        if (JsonMetrics != null && !JsonMetrics.isEmpty()) {
            logd("onModemMetricUpdate:: length = " + JsonMetrics.length());
            if (controller.mPssModemMetricManager != null) {
                // Also relies on stored request attributes. For example, emergency and demo both
                // true gives 2 because demo wins, emergency alone gives 1 and neither gives 0. An
                // empty string is logged as an invalid length of 0.
                boolean isDemo = controller.mPssRequestAttributes.isDemoMode;
                boolean isEmergency = controller.mPssRequestAttributes.isEmergencyMode;
                // 1: emergency session, 2: demo session, 0: normal session
                int sessionStartType = isEmergency && !isDemo ? 1 :
                        isDemo ? 2 : 0;
                controller.mPssModemMetricManager.updateModemMetricLogging(JsonMetrics,
                        sessionStartType);
            }
        } else if (JsonMetrics == null) {
            controller.ploge("onModemMetricUpdate:: null JsonMetrics");
        } else {
            controller.ploge("onModemMetricUpdate:: JsonMetrics invalid length:"
                    + JsonMetrics.length());
        }
    }

    @Override
    public void onModemMetricEvent(int eventId, int eventCount) {
        // Event id and count are passed on unchanged.
        controller.mPssModemMetricManager.updateModemMetricEvent(eventId, eventCount);
    }


    @Override
    public void onSatelliteCapabilitiesChanged(AidlUtils.PixelSatelliteCapabilities
                                                       pixelSatelliteCapabilities) {
        logd("onSatelliteCapabilitiesChanged:: send to FWK");
        SatelliteCapabilities capabilities = new SatelliteCapabilities();

        // The keys array is assigned by reference. Each antenna position is rebuilt as a framework
        // AntennaPosition from its x, y and z direction and its suggested hold position, and a
        // null values array leaves the field unset.
        capabilities.supportedRadioTechnologies =
                pixelSatelliteCapabilities.supportedRadioTechnologies;
        capabilities.isPointingRequired = pixelSatelliteCapabilities.isPointingRequired;
        capabilities.maxBytesPerOutgoingDatagram =
                pixelSatelliteCapabilities.maxBytesPerOutgoingDatagram;
        capabilities.antennaPositionKeys = pixelSatelliteCapabilities.antennaPositionKeys;

        if (pixelSatelliteCapabilities.antennaPositionValues != null) {
            capabilities.antennaPositionValues = new android.telephony.satellite.AntennaPosition
                    [pixelSatelliteCapabilities.antennaPositionValues.length];
            for (int i = 0; i < pixelSatelliteCapabilities.antennaPositionValues.length; i++) {
                android.telephony.satellite.AntennaPosition antennaPosition =
                        new android.telephony.satellite.AntennaPosition(
                        new AntennaDirection(
                                pixelSatelliteCapabilities.
                                        antennaPositionValues[i].getAntennaDirection().getX(),
                                pixelSatelliteCapabilities.
                                        antennaPositionValues[i].getAntennaDirection().getY(),
                                pixelSatelliteCapabilities.
                                        antennaPositionValues[i].getAntennaDirection().getZ()),

                        pixelSatelliteCapabilities.
                                antennaPositionValues[i].getSuggestedHoldPosition());
                capabilities.antennaPositionValues[i] = antennaPosition;
            }
        }

        controller.runWithExecutor(() -> {
            mISatelliteListener.onSatelliteCapabilitiesChanged(
                    capabilities);
        });

    }
    @Override
    public void onSatelliteSupportedStateChanged(boolean supported) {
        // Not forwarded, because the framework hears supported-state changes only through the
        // config service listener.
        logd("onSatelliteSupportedStateChanged:: " + supported
                + ", from modem, don't send to FWK!");
    }

    @Override
    public void onRegistrationFailure(int causeCode) {
        logd("onRegistrationFailure:: " + causeCode + ", send to FWK");
        controller.runWithExecutor(() -> {
            mISatelliteListener.onRegistrationFailure(causeCode);
        });
    }

    @Override
    public void onTerrestrialNetworkAvailableChanged(boolean available) {
        logd("onTerrestrialNetworkAvailableChanged:: " + available + ", send to FWK");
        controller.runWithExecutor(() -> {
            mISatelliteListener.onTerrestrialNetworkAvailableChanged(available);
        });
    }

    @Override
    public void onRilConnectionChanged(boolean isConnected) {
        logd("onRilConnectionChanged:: isconnected:" + isConnected);
    }

    /**
     * Registers this proxy with the vendor manager; needed when the constructor found the service
     * disconnected and skipped registration.
     */
    public void setListener() {
        controller.mVendorServiceManager.setSatelliteListener(this);
    }

    /**
     * Read by sendDeferredModemStates to replay queued states.
     */
    public ISatelliteListener getISatelliteListener() {
        return mISatelliteListener;
    }
}
