/*
 * Describes a failed ad load or start: a code and message, plus optional platform, error type,
 * slot and bidding flag. The optional fields are set by the longer constructors or directly and
 * default to empty strings or false.
 */
package com.solnotec.bean;

public class ErrorInfo {
    public int code;
    public String errorMsg;
    /**
     * The empty defaults keep text such as AdManagerBase's redirect-fail slot, which joins
     * platformName and slotId, free of "null" when they were never set.
     */
    public String platformName = "";
    // AdConstant.ErrorType
    public String errorType = "";
    public String slotId = "";
    public boolean isBidding;

    public ErrorInfo(int code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public ErrorInfo(int code, String errorMsg, String platformName) {
        this(code, errorMsg);
        this.platformName = platformName;
    }

    public ErrorInfo(int code, String errorMsg, String platformName, String errorType) {
        this(code, errorMsg, platformName);
        this.errorType = errorType;
    }

    @Override
    public String toString() {
        return "ErrorInfo{code=" + code + ", errorMsg='" + errorMsg + "', platformName='" + platformName
                + "', errorType='" + errorType + "', slotId='" + slotId + "', isBidding=" + isBidding + '}';
    }
}
