/*
 * Sets a system property through a replaceable provider and returns what the provider reads back
 * afterwards, so callers see the stored value rather than the requested one.
 */
package com.google.android.satellite;

public class SystemPropertiesHelper {
  private SystemPropertiesHelper$PropertyProvider mPropertyProvider;

  public SystemPropertiesHelper() {
    mPropertyProvider = new SystemPropertiesHelper$DefaultPropertyProvider();
  }

  public void setPropertyProvider(SystemPropertiesHelper$PropertyProvider provider) {
    this.mPropertyProvider = provider;
  }

  public String set(String key, String value) {
    mPropertyProvider.set(key, value);
    return mPropertyProvider.get(key);
  }
}
