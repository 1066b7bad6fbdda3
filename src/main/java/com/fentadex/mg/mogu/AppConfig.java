/*
 * Build constants for the release package: application id, empty flavor, version code 26, version
 * name 2.1.1 and debug off.
 */
package com.fentadex.mg.mogu;

public final class AppConfig {
	public static final String APPLICATION_ID = "com.fentadex.mg.mogu";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = 26;
	public static final String VERSION_NAME = "2.1.1";
	public static final boolean DEBUG = false;
}
