/*
 * Holds three floats fixed at construction and gives them value semantics. equals accepts any
 * CartesianCoordinates3D and reads the other side through its accessors, and toString prints x, y,
 * z in that order. hashCode folds the same bit patterns that equals compares, so equal values hash
 * alike.
 */
package com.google.android.apps.scone.satellite.configservice.client;

/**
 * Immutable value of three floats.
 */
final class AutoValue_CartesianCoordinates3D extends CartesianCoordinates3D {

  private final float x;

  private final float y;

  private final float z;

  AutoValue_CartesianCoordinates3D(
      float x,
      float y,
      float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  @Override
  public float x() {
    return x;
  }

  @Override
  public float y() {
    return y;
  }

  @Override
  public float z() {
    return z;
  }

  @Override
  public String toString() {
    return "CartesianCoordinates3D{"
         + "x=" + x + ", "
         + "y=" + y + ", "
         + "z=" + z
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CartesianCoordinates3D) {
      CartesianCoordinates3D that = (CartesianCoordinates3D) o;
      // Compared by bit pattern, as hashCode hashes them: NaN equals NaN, 0.0f differs from -0.0f.
      return (Float.floatToIntBits(this.x) == Float.floatToIntBits(that.x()))
           && (Float.floatToIntBits(this.y) == Float.floatToIntBits(that.y()))
           && (Float.floatToIntBits(this.z) == Float.floatToIntBits(that.z()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded by multiplying by 1000003 and then XORing its bits, in x, y, z order,
    // with int overflow wrapping; the multiply makes position count, so swapping x and y usually
    // changes the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(x);
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(y);
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(z);
    return h$;
  }

}
