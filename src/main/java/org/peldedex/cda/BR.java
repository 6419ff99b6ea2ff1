/*
 * Defines a fixed table of int constants, one per name, numbered consecutively from 0 for _all
 * through 9 for viewmodel, with no duplicates.
 */
package org.peldedex.cda;

public class BR {
  public static final int _all = 0;

  public static final int chatFragment = 1;

  public static final int checkUnique = 2;

  public static final int errorFragment = 3;

  public static final int errorModel = 4;

  public static final int handsupViewModel = 5;

  public static final int message = 6;

  public static final int pptviewmodel = 7;

  public static final int user = 8;

  public static final int viewmodel = 9;
}
