/*
 * Immutable Antenna value whose equality and hash cover all three fields, so two antennas with the
 * same index, direction and grip compare equal and hash alike. equals accepts any Antenna and
 * reads the other side through its accessors.
 */
package com.google.android.apps.scone.satellite.configservice.client;

import com.google.android.apps.scone.satellite.configservice.aidl.Antenna.Grip;

final class AutoValue_Antenna extends Antenna {

  private final int index;

  private final CartesianCoordinates3D peakDirection;

  private final Grip grip;

  AutoValue_Antenna(
      int index,
      CartesianCoordinates3D peakDirection,
      Grip grip) {
    this.index = index;
    this.peakDirection = peakDirection;
    this.grip = grip;
  }

  @Override
  public int index() {
    return index;
  }

  @Override
  public CartesianCoordinates3D peakDirection() {
    return peakDirection;
  }

  @Override
  public Grip grip() {
    return grip;
  }

  @Override
  public String toString() {
    return "Antenna{"
         + "index=" + index + ", "
         + "peakDirection=" + peakDirection + ", "
         + "grip=" + grip
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Antenna) {
      Antenna that = (Antenna) o;
      return (this.index == that.index())
           && (this.peakDirection.equals(that.peakDirection()))
           && (this.grip.equals(that.grip()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed by multiplying by 1000003 and then XORing. For example, index 2 turns 1
    // into 1000003 ^ 2 = 1000001 before peakDirection is mixed in.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= index;
    h$ *= 1000003;
    h$ ^= peakDirection.hashCode();
    h$ *= 1000003;
    h$ ^= grip.hashCode();
    return h$;
  }

}
