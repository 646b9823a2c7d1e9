/*
 * Runs the bind state machine for VendorServiceManager: it reads and writes that manager's
 * mRetryTimes and calls back into its bind and unbind methods for each message code.
 */
package com.google.android.satellite;

import android.os.Message;

final class MessageHandler extends MessageExecutor {
    final VendorServiceManager manager;

    MessageHandler(VendorServiceManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        manager.plogd("Handle msg:" + msg.what);
        switch (msg.what) {
            case VendorServiceManager.TRY_BIND:
                // This is a post-increment. The first TRY_BIND sees 0 and rebinds; the next sees 1
                // and stops with UNBIND_UNEXCEPTED, which resets the count to 0 for a later
                // connect.
                if (manager.mRetryTimes++ < 1) {
                    manager.rebindService();
                } else {
                    // Too many times, stop retrying.
                    manager.plogd("Too many retries, stop now!");
                    sendEmptyMessage(VendorServiceManager.UNBIND_UNEXCEPTED);
                }
                break;
            case VendorServiceManager.BIND_SUCCESS:
                manager.mRetryTimes = 0;
                break;
            case VendorServiceManager.UNBIND:
                manager.unbindService();
                break;
            case VendorServiceManager.UNBIND_UNEXCEPTED:
                manager.mRetryTimes = 0;
                break;
            default:
                manager.plogd("Unhandled event " + msg.what);
                break;
        }
    }
}
