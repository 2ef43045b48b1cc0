package com.lormevio.accounting.net.data;

/**
 * One notice of the notice call; no caller reads its content.
 */
public class NoticeData {
}
