/*
 * Holds the placement id and timeout for one ad request.
 */
package com.evvolin;

public class AdParams {
    public String placementId;
    // 容忍时间（秒），超时即回调失败
    public float tolerateTime;
}
