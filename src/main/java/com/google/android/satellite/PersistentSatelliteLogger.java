/*
 * Collects debug, warning and error messages for the satellite service and, once
 * updatePersistentLoggingSupport(true) has been called, stores each one outside logcat. Each
 * public log method checks the shared flag and builds one line from the level, tag, message and an
 * optional stack trace. It wraps that line in a satellite log event, nests it in a connectivity
 * event stamped with the current time, and inserts the serialized event through the application's
 * content resolver. The flag starts false, so nothing is stored until it is turned on, and storage
 * failures are only reported to logcat.
 */
package com.google.android.satellite;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.google.android.nimbus.NimbusContract$ConnectivityEvent;
import com.google.pixel.telephony.nimbus.proto.ConnectivityEvent;
import com.google.pixel.telephony.nimbus.proto.ConnectivityEvent$EventSource;
import com.google.pixel.telephony.nimbus.proto.ConnectivityEvent$EventType;
import com.google.pixel.telephony.nimbus.proto.SatelliteLogEvent;

import java.util.Optional;

/** Persist PIXEL SATELLITE Logging Events. */
public class PersistentSatelliteLogger {
    private static final String TAG = "PersistentSatelliteLogger";
    private final Context mContext;
    /**
     * Created by the first getInstance call that passes a non-null context, then shared by every
     * later caller.
     */
    private static PersistentSatelliteLogger sInstance;
    private boolean mPersistentLoggingSupported = false;

     private PersistentSatelliteLogger(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to the service or component that created it.
        mContext = context.getApplicationContext();
     }

     public static synchronized PersistentSatelliteLogger getInstance(
             Context context) {
         // A null context before any instance exists returns null; once created, the same instance
         // is returned whatever context is passed later.
         if (context != null && sInstance == null) {
             sInstance = new PersistentSatelliteLogger(context);
         }
        return sInstance;
     }

     private String formatLogMessage(String level, String tag, String msg,
             Optional<Throwable> e) {
         StringBuilder builder = new StringBuilder();
         // For example level "D", tag "PSS" and msg "onCreate" give "D PSS: onCreate"; a throwable
         // then appends ": " and its full stack trace.
         builder.append(level).append(" ").append(tag).append(": ").append(msg);
         e.ifPresent(ex -> builder.append(": ").append(Log.getStackTraceString(ex)));
         return builder.toString();
     }

     private void persistSatelliteLog(String msg) {
         // Any failure while building or inserting the event is caught below, so callers of debug,
         // warn and error never see an exception from storage.
         try {
             SatelliteLogEvent event =
                 SatelliteLogEvent.newBuilder().setLogMessage(msg).build();
             ConnectivityEvent connectivityEvent = ConnectivityEvent.newBuilder()
                     .setEventTimestampMs(System.currentTimeMillis())
                     .setSource(ConnectivityEvent$EventSource.PIXEL_SATELLITE_SERVICE)
                     .setType(ConnectivityEvent$EventType.SATELLITE_LOG_EVENT)
                     .setExtension(SatelliteLogEvent.satelliteLogEvent, event).build();
             ContentValues values = new ContentValues();
             values.put("", connectivityEvent.toByteArray());
             mContext.getContentResolver().insert(NimbusContract$ConnectivityEvent.URI, values);
         } catch (Exception e) {
             Log.e(TAG, "Unable to persistSatelliteLog: " + e.getMessage());
         }
     }

     /**
      * Synchronized with updatePersistentLoggingSupport so a flag change made on another thread is
      * seen by the log methods.
      */
     private synchronized boolean isPersistentLoggingEnabled() {
         return mPersistentLoggingSupported;
     }

     public synchronized void updatePersistentLoggingSupport(boolean supported) {
         Log.d(TAG, "Update isPersistSatelliteLoggingSupported : " + supported);
         mPersistentLoggingSupported = supported;
     }

     public void debug(String tag, String msg) {
         if (isPersistentLoggingEnabled()) {
            persistSatelliteLog(formatLogMessage("D", tag, msg, Optional.empty()));
         }
     }

     public void warn(String tag, String msg) {
         if (isPersistentLoggingEnabled()) {
            persistSatelliteLog(formatLogMessage("W", tag, msg, Optional.empty()));
         }
     }

     public void error(String tag, String msg) {
         if (isPersistentLoggingEnabled()) {
            persistSatelliteLog(formatLogMessage("E", tag, msg, Optional.empty()));
         }
     }

     public void error(String tag, String msg, Throwable e) {
         if (isPersistentLoggingEnabled()) {
            // e must not be null: Optional.of throws NullPointerException on a null argument.
            persistSatelliteLog(formatLogMessage("E", tag, msg, Optional.of(e)));
         }
     }
}
