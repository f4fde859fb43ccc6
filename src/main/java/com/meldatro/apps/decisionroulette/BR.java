/*
 * Numeric ids that setVariable calls use to name layout variables. _all, 0, stands for every
 * variable.
 */
package com.meldatro.apps.decisionroulette;

/**
 * The ids of the layout variables.
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int player = 2;

  public static final int item = 3;

  public static final int holder = 4;

  public static final int vm = 5;
}
