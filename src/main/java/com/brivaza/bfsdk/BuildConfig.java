package com.brivaza.bfsdk;

/**
 * Build configuration class containing compile time constants and information
 * about the library version and build environment.
 */
public final class BuildConfig {

    // Core application configuration
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE_NAME = "com.brivaza.bfsdk";

    // Version information
    public static final String VERSION_NAME = "2.1.2";
    public static final String VERSION_CODE = "219007042911";
    public static final String VERSION_WITH_BUILD = "2.1.2-4";
    public static final String GitHash = "90156958";
    public static final int KINESIS_VERSION = 7;


}
