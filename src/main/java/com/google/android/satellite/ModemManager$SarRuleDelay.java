package com.google.android.satellite;

// Used to manage state info for the SAR rule delay feature
class ModemManager$SarRuleDelay {
    // Time in millis to delay satellite service switch states when SAR rule detected,
    // default is 0
    long mMillis = 0;

    // State for a delayed enabling switch: 0 (initial), 1 (delay required), 2 (delay timer
    // running) and 3 (delay timer expired)
    int mOnEnableState = 0;

    // State for a delayed disabling switch: 0 (initial), 1 (delay required), 2 (delay timer
    // running) and 3 (delay timer expired)
    int mOnDisableState = 0;
}
