package com.lormevio.accounting.net.data;

/**
 * Payload of the account merge; callers only look at the envelope.
 */
public class MergeAccountData {
}
