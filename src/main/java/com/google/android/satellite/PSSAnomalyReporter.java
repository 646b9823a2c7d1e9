/*
 * Adapts the platform AnomalyReporter to AnomalyReporterAdapter, initializing it with the context
 * in the constructor before any report can be made.
 */
package com.google.android.satellite;

import android.content.Context;
import android.telephony.AnomalyReporter;

import java.util.UUID;

public class PSSAnomalyReporter implements AnomalyReporterAdapter {
    PSSAnomalyReporter(Context context) {
        AnomalyReporter.initialize(context);
    }

    @Override
    public void reportAnomaly(UUID anomalyId, String description) {
        AnomalyReporter.reportAnomaly(anomalyId, description);
    }
}
