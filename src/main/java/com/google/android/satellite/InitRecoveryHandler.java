/*
 * Handles message 24, posted by init() three seconds after start. On the controller's executor it
 * clears the SIM-detect property, refreshes the subscription list, and queues and starts the init
 * operations. While this message is pending, requestSatelliteEnabled rejects every request.
 */
package com.google.android.satellite;

import android.os.Handler;
import android.os.Message;

class InitRecoveryHandler extends Handler {
    final PixelSatelliteController controller;

    InitRecoveryHandler(PixelSatelliteController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 24: // EVENT_START_INIT_RECOVERY
                controller.plogd("PixelSatelliteController InitHandle: EVENT_START_INIT_RECOVERY");
                // Queue and start the init recovery operations
                controller.runWithExecutor(() -> {
                    controller.mPssSubscriptionManager.setSystemPropertyForSimDetect(false);
                    controller.mPssSubscriptionManager.updateSubscriptionList();
                    controller.mPssController.enqueueSatelliteInitOperations();
                    controller.mPssController.startOperation();
                });
                break;
            default:
                controller.plogd("PixelSatelliteController InitHandle: Invalid event");
        }
    }
}
