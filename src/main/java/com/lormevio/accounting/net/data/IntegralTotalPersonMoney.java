package com.lormevio.accounting.net.data;

/**
 * Payload of the point statistics call; no caller reads its content.
 */
public class IntegralTotalPersonMoney {
}
