/*
 * Receives the reply to a phone id update, with the timeout event chosen by the caller (21
 * normally, 31 in recovery). A reply that arrives after the timeout is dropped. A successful reply
 * sets the proxy listener and, in recovery, also ends the config session. Whether it succeeded or
 * not, the timeout is then cancelled and message 20 is posted.
 */
package com.google.android.satellite;

import android.os.Handler;

class PhoneIdUpdateBooleanConsumer extends AidlUtils.ISatelliteBooleanConsumer {
      final int timeoutEvent;
      final boolean isRecovery;
      final PixelSatelliteController controller;

      PhoneIdUpdateBooleanConsumer(PixelSatelliteController controller, int timeoutEvent, boolean isRecovery){
            super();
            this.timeoutEvent = timeoutEvent;
            this.isRecovery = isRecovery;
            this.controller = controller;
      }

      @Override
      public void accept(boolean result) {
            Handler handler = controller.mMessageHandler;
            controller.plogd("updateSatellitePhoneIdToVssInternal BooleanConsumer result =" + result);
            if (handler != null && !handler.hasMessages(timeoutEvent)) {
            controller.plogd("ISatelliteBooleanConsumer:updateSatellitePhoneId timed out");
            return;
            }

            if(result && isRecovery){
            controller.mPssSatelliteConfigManager.satelliteSessionEnded();
            }

            if(result){
            controller.mSatelliteProxyListener.setListener();
            }
            if(handler != null){
            handler.removeMessages(timeoutEvent);
            handler.obtainMessage(20).sendToTarget();
            }
      }
}
