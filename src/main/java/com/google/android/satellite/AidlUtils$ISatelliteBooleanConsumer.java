package com.google.android.satellite;

import com.google.android.satellite.aidl.IBooleanConsumer$Stub;

/**
 * Gives client code a local subclass of the generated stub. It declares no members.
 */
public abstract class AidlUtils$ISatelliteBooleanConsumer extends IBooleanConsumer$Stub {}
