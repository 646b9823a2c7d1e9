/*
 * Receives the reply to the NIDD APN update, tied to timeout event 21. A reply that arrives after
 * the timeout is dropped. Otherwise the timeout is cancelled and message 20 is posted whatever the
 * result, which is only logged.
 */
package com.google.android.satellite;

import android.os.Handler;

class NiddApnUpdateBooleanConsumer extends AidlUtils.ISatelliteBooleanConsumer {
  final PixelSatelliteController controller;

  NiddApnUpdateBooleanConsumer(PixelSatelliteController controller) {
    super();
    this.controller = controller;
  }

  @Override
  public void accept(boolean result) {
    Handler handler = controller.mMessageHandler;
    controller.plogd("updateSatelliteNiddApnToVss BooleanConsumer result =" + result);
    if (handler != null) {
      if (!handler.hasMessages(21)) {
        controller.plogd("ISatelliteBooleanConsumer:updateSatelliteNiddApn timed out");
        return;
      }
      handler.removeMessages(21);
      handler.obtainMessage(20).sendToTarget();
    }
  }
}
