package com.lormevio.accounting.net.data;

/**
 * Payload of the mail-order check; no caller reads its content.
 */
public class PayStatusData {
}
