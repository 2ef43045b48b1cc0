package com.lormevio.accounting.data;

/**
 * The new state after following a topic or liking a comment.
 */
public class AttentionData {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
