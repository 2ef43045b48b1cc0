/*
 * Declares one method per recogniser event, so an implementer such as StatusRecogListener gets a
 * call for each kind. The result and finish calls also carry the parsed RecogResult.
 */
package com.lormevio.accounting.jz.voice.rec;

/**
 * Callbacks for the recogniser events that RecogEventAdapter turns into calls.
 */
public interface IRecogListener {

    void onAsrReady();

    void onAsrBegin();

    void onAsrEnd();

    void onAsrPartialResult(String[] results, RecogResult recogResult);

    void onAsrOnlineNluResult(String nluResult);

    void onAsrFinalResult(String[] results, RecogResult recogResult);

    void onAsrFinish(RecogResult recogResult);

    /**
     * Receives the error codes and the parsed result together, so the same codes can also be read
     * from the RecogResult.
     */
    void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult);

    void onAsrLongFinish();

    void onAsrVolume(int volumePercent, int volume);

    void onAsrAudio(byte[] data, int offset, int length);

    void onAsrExit();

    void onOfflineLoaded();

    void onOfflineUnLoaded();
}
