/*
 * Declares chained setters for the x, y and z components and a build step that produces a
 * CartesianCoordinates3D.
 */
package com.google.android.apps.scone.satellite.configservice.client;

public abstract class CartesianCoordinates3D$Builder {
  public abstract CartesianCoordinates3D$Builder setX(float x);
  public abstract CartesianCoordinates3D$Builder setY(float y);
  public abstract CartesianCoordinates3D$Builder setZ(float z);

  public abstract CartesianCoordinates3D build();
}
