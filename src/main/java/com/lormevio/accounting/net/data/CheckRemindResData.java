package com.lormevio.accounting.net.data;

/**
 * Payload of the remind check call; no caller reads its content.
 */
public class CheckRemindResData {
}
