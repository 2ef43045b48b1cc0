package com.lormevio.accounting.jz.ocr;

import java.util.List;

/**
 * Answer of the bill-image recognition calls: code 1 means ok, and result holds the recognised
 * bill lines as text.
 */
public class OcrResultEntity {
    private int code;
    private String desc;
    private List<String> result;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getResult() {
        return result;
    }
}
