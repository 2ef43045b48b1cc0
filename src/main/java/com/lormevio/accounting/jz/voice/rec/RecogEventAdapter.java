/*
 * Bridges the speech SDK's single string-keyed callback to the typed methods of IRecogListener.
 * onEvent switches on the event name and forwards payloads: raw audio bytes pass straight through,
 * JSON parameters are parsed into RecogResult for finish and partial events, and volume JSON is
 * parsed locally into a Volume holder. One listener, fixed at construction, receives every call.
 */
package com.lormevio.accounting.jz.voice.rec;

import com.baidu.speech.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RecogEventAdapter implements EventListener {

    private IRecogListener listener;

    public RecogEventAdapter(IRecogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        RecogResult result;
        switch (name) {
            case "asr.audio":
                listener.onAsrAudio(data, offset, length);
                break;
            case "asr.unloaded":
                listener.onOfflineUnLoaded();
                break;
            case "asr.loaded":
                listener.onOfflineLoaded();
                break;
            case "asr.exit":
                listener.onAsrExit();
                break;
            case "asr.finish":
                // An error in the parsed result sends its code, sub-code and description to
                // onAsrFinishError; only results without one reach onAsrFinish.
                result = RecogResult.parseJson(params);
                if (result.hasError()) {
                    int error = result.getError();
                    int subErr = result.getSubError();
                    String descMessage = result.getDesc();
                    listener.onAsrFinishError(error, subErr, descMessage, result);
                } else {
                    listener.onAsrFinish(result);
                }
                break;
            case "asr.volume":
                // Called with -1 for any value that failed to parse.
                Volume vol = parseVolumeJson(params);
                listener.onAsrVolume(vol.volumePercent, vol.volume);
                break;
            case "asr.begin":
                listener.onAsrBegin();
                break;
            case "asr.end":
                listener.onAsrEnd();
                break;
            case "asr.partial":
                result = RecogResult.parseJson(params);
                String[] results = result.getResultsRecognition();
                // Final is checked before partial and NLU, so a result matching several kinds goes
                // only to the first listener method that matches; a result matching none is
                // dropped.
                if (result.isFinalResult()) {
                    listener.onAsrFinalResult(results, result);
                } else if (result.isPartialResult()) {
                    listener.onAsrPartialResult(results, result);
                } else if (result.isNluResult()) {
                    // The NLU text comes from the raw data bytes, decoded with the platform
                    // default charset, not from params.
                    String res = new String(data, offset, length);
                    listener.onAsrOnlineNluResult(res);
                }
                break;
            case "asr.ready":
                listener.onAsrReady();
                break;
            case "asr.long-speech.finish":
                listener.onAsrLongFinish();
                break;
        }
    }

    /**
     * Both numbers start at -1 so an unparsed field is distinguishable from a real zero.
     */
    private static class Volume {
        private int volumePercent = -1;
        private int volume = -1;
        private String origalJson;
    }

    /**
     * Never throws on bad JSON: getInt failures are printed and caught, so a missing "volume"
     * after a good "volume-percent" leaves only the second field at -1.
     */
    private Volume parseVolumeJson(String jsonStr) {
        Volume vol = new Volume();
        vol.origalJson = jsonStr;
        try {
            JSONObject json = new JSONObject(jsonStr);
            vol.volumePercent = json.getInt("volume-percent");
            vol.volume = json.getInt("volume");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vol;
    }
}
