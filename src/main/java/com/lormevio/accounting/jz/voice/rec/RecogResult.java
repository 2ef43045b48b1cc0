/*
 * parseJson builds a RecogResult from an event's JSON text. The result then answers whether the
 * event failed, which result type it is and what text was recognised, and toString gives back the
 * raw JSON.
 */
package com.lormevio.accounting.jz.voice.rec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON params of an "asr.partial" or "asr.finish" event.
 */
public class RecogResult {
    private static final int ERROR_NONE = 0;

    private String origalJson;
    private String[] resultsRecognition;
    private String desc;
    private String resultType;
    /**
     * -1 means not parsed. parseJson overwrites it, and optInt gives 0 when the key is missing, so
     * a JSON without an error key counts as success.
     */
    private int error = -1;
    private int subError = -1;

    public static RecogResult parseJson(String jsonStr) {
        RecogResult result = new RecogResult();
        result.origalJson = jsonStr;
        try {
            JSONObject json = new JSONObject(jsonStr);
            result.error = json.optInt("error");
            result.subError = json.optInt("sub_error");
            result.desc = json.optString("desc");
            result.resultType = json.optString("result_type");
            // The recognised text is read only when error is 0, so a failed result keeps
            // resultsRecognition null.
            if (result.error == ERROR_NONE) {
                JSONArray arr = json.optJSONArray("results_recognition");
                if (arr != null) {
                    int size = arr.length();
                    result.resultsRecognition = new String[size];
                    for (int i = 0; i < size; i++) {
                        // An exception here or in the JSONObject constructor is caught below. The
                        // result is still returned, with only the fields that were set before the
                        // exception.
                        result.resultsRecognition[i] = arr.getString(i);
                    }
                }
            }
        } catch (JSONException e) {
            // When the input is not valid JSON, error stays -1, so hasError returns true.
            e.printStackTrace();
        }
        return result;
    }

    public boolean hasError() {
        return error != ERROR_NONE;
    }

    public boolean isFinalResult() {
        return "final_result".equals(resultType);
    }

    public boolean isPartialResult() {
        return "partial_result".equals(resultType);
    }

    public boolean isNluResult() {
        return "nlu_result".equals(resultType);
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }

    public String getDesc() {
        return desc;
    }

    public int getError() {
        return error;
    }

    public int getSubError() {
        return subError;
    }

    @Override
    public String toString() {
        return origalJson;
    }
}
