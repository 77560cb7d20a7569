/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.norvitix;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.microfitgo.permission.C2D_MESSAGE";
  }
}
