package com.google.android.apps.scone.satellite.configservice.client;

final class AutoValue_CartesianCoordinates3D$Builder extends CartesianCoordinates3D$Builder {

  private float x;

  private float y;

  private float z;

  /**
   * Bit 1 is x, bit 2 y and bit 4 z. A float cannot be null, so the bits record being set.
   */
  private byte setBits;

  @Override
  public CartesianCoordinates3D$Builder setX(float x) {
    this.x = x;
    setBits |= 1;
    return this;
  }

  @Override
  public CartesianCoordinates3D$Builder setY(float y) {
    this.y = y;
    setBits |= 2;
    return this;
  }

  @Override
  public CartesianCoordinates3D$Builder setZ(float z) {
    this.z = z;
    setBits |= 4;
    return this;
  }

  @Override
  public CartesianCoordinates3D build() {
    // 7 means all three were set. A failure lists what is missing, e.g.
    // "Missing required properties: y z".
    if (setBits == (7)) {
      return new AutoValue_CartesianCoordinates3D(
          this.x,
          this.y,
          this.z);
    }
    StringBuilder missing = new StringBuilder();
    if ((setBits & 1) == 0) {
      missing.append(" x");
    }
    if ((setBits & 2) == 0) {
      missing.append(" y");
    }
    if ((setBits & 4) == 0) {
      missing.append(" z");
    }
    throw new IllegalStateException("Missing required properties:" + missing);
  }
}
