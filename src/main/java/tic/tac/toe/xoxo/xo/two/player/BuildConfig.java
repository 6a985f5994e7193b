package tic.tac.toe.xoxo.xo.two.player;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tic.tac.toe.xoxo.xo.two.player";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1491;
  public static final String VERSION_NAME = "1.491";
}
