package com.lormevio.accounting.data;

/**
 * Payload of the third-party VIP payment call; no caller reads its content.
 */
public class VipThirdData {
}
