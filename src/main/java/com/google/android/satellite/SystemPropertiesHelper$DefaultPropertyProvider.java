/*
 * Default provider that reads and writes system properties directly through SystemProperties.
 */
package com.google.android.satellite;

import android.os.SystemProperties;

class SystemPropertiesHelper$DefaultPropertyProvider implements SystemPropertiesHelper$PropertyProvider {
  @Override
  public String get(String key) {
    return SystemProperties.get(key);
  }

  @Override
  public void set(String key, String value) {
    SystemProperties.set(key, value);
  }
}
