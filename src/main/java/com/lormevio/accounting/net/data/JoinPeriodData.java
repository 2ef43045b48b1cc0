package com.lormevio.accounting.net.data;

/**
 * Payload of the bonus-period query; no caller reads its content.
 */
public class JoinPeriodData {
}
