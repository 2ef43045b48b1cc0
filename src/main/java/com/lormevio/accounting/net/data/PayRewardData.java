package com.lormevio.accounting.net.data;

/**
 * Payload of the reward payment call; no caller reads its content.
 */
public class PayRewardData {
}
