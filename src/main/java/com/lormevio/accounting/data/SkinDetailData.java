package com.lormevio.accounting.data;

/**
 * One entry of the theme configuration (SkinResultData); no caller reads its content.
 */
public class SkinDetailData {
}
