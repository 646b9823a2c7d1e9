package com.google.android.satellite;

import com.google.android.satellite.aidl.IIntegerConsumer$Stub;

/**
 * Gives client code a local subclass of the generated stub. It declares no members.
 */
public abstract class AidlUtils$ISatelliteIntegerConsumer extends IIntegerConsumer$Stub {}
