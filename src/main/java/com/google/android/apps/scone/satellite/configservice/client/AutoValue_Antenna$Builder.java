/*
 * Collects the three Antenna properties and, on build, returns an immutable AutoValue_Antenna only
 * when all were supplied. Object properties reject null when set, so non-null means set. The
 * primitive index uses a bit in setBits instead, because its default 0 can't be told apart from a
 * set value.
 */
package com.google.android.apps.scone.satellite.configservice.client;

import com.google.android.apps.scone.satellite.configservice.aidl.Antenna.Grip;

final class AutoValue_Antenna$Builder extends Antenna$Builder {

  private Grip grip;

  private int index;

  private CartesianCoordinates3D peakDirection;

  private byte setBits;

  @Override
  public Antenna$Builder setIndex(int index) {
    this.index = index;
    setBits |= 1;
    return this;
  }

  @Override
  public Antenna$Builder setPeakDirection(CartesianCoordinates3D peakDirection) {
    if (peakDirection == null) {
      throw new NullPointerException("Null peakDirection");
    }
    this.peakDirection = peakDirection;
    return this;
  }

  @Override
  public Antenna$Builder setGrip(Grip grip) {
    if (grip == null) {
      throw new NullPointerException("Null grip");
    }
    this.grip = grip;
    return this;
  }

  @Override
  public Antenna build() {
    // Bit 1 must be set and both references present. Otherwise the missing names are appended in
    // check order; for example, only grip set gives "Missing required properties: index
    // peakDirection".
    if (setBits == (1)
         && peakDirection != null
         && grip != null) {
      return new AutoValue_Antenna(
          this.index,
          this.peakDirection,
          this.grip);
    }
    StringBuilder missing = new StringBuilder();
    if ((setBits & 1) == 0) {
      missing.append(" index");
    }
    if (peakDirection == null) {
      missing.append(" peakDirection");
    }
    if (grip == null) {
      missing.append(" grip");
    }
    throw new IllegalStateException("Missing required properties:" + missing);
  }
}
