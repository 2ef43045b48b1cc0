package com.lormevio.accounting.vm.ad;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One ad source in the server's ad order (name, allowed show count, wait time in seconds, and
 * whether it is the fallback). Also used for the local per-day record, whose count is the number
 * of requests ("ask") made so far.
 */
public class OpenDTO implements Serializable {
    public String name;
    public int count;
    public String waitTime;
    public int defaultX;

    public OpenDTO() {
    }

    public OpenDTO(JSONObject json) {
        count = json.optInt(SerialRuler.RULER_ASK);
    }

    public int getDefaultX() {
        return defaultX;
    }
}
