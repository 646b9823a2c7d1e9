/*
 * Receives the vendor service's reply to the config update. It goes on only while timeout message
 * 19 is still pending: it cancels the timeout and posts message 14. A reply that arrives after the
 * timeout is logged and dropped, and the boolean result itself is only logged.
 */
package com.google.android.satellite;

import android.os.Handler;

class ConfigUpdateBooleanConsumer extends AidlUtils.ISatelliteBooleanConsumer {
  final PixelSatelliteController controller;

  ConfigUpdateBooleanConsumer(PixelSatelliteController controller) {
    super();
    this.controller = controller;
  }

  @Override
  public void accept(boolean result) {
    Handler handler = controller.mMessageHandler;
    controller.plogd("ISatelliteBooleanConsumer: result =" + result);
    if (handler != null) {
      // 19: EVENT_SATELLITE_CONFIG_DATA_UPDATE_TIMED_OUT
      if (!handler.hasMessages(19)) {
        controller.plogd("ISatelliteBooleanConsumer:EVENT_SATELLITE_CONFIG_DATA_UPDATE_TIMED_OUT");
        return;
      }
      handler.removeMessages(19);
      handler.obtainMessage(14).sendToTarget();
    }
  }
}
