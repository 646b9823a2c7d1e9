/*
 * Get and set contract that lets SystemPropertiesHelper swap its property backend.
 */
package com.google.android.satellite;

public interface SystemPropertiesHelper$PropertyProvider {
  String get(String key);

  void set(String key, String value);
}
