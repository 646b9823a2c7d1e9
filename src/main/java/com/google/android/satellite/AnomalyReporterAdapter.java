/*
 * Lets callers report an anomaly by UUID and description through one interface.
 */
package com.google.android.satellite;

import java.util.UUID;

public interface AnomalyReporterAdapter {
    void reportAnomaly(UUID anomalyId, String description);
}
