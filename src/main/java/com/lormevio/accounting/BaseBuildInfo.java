/*
 * Mutable static copies of the build type, flavor and version code and name.
 */
package com.lormevio.accounting;

public class BaseBuildInfo {

    public static String BUILD_TYPE = "release";

    public static String FLAVOR = "seczb";

    public static int VERSION_CODE = 222;
    public static String VERSION_NAME = "5.1.5";

}
