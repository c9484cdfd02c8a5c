/*
 * Holds the two push-related permission names as string constants, so code can refer to them by
 * field.
 */
package com.privetia.conference;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.privetia.conference.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE="com.privetia.conference.permission.MIPUSH_RECEIVE";
  }
}
