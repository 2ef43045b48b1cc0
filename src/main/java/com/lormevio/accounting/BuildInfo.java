/*
 * Mutable static fields initialized from BuildConfig's log and share flags.
 */
package com.lormevio.accounting;

public class BuildInfo {


    public static Boolean LogEnable = BuildConfig.LogEnable;

    public static Boolean SHOW_SHARE = BuildConfig.SHOW_SHARE;

}
