/*
 * Tracks where a recognition session stands, moving from none to ready, speaking, recognising and
 * finished as the callbacks run, and back to none on exit. Partial results, volume, audio and the
 * offline load events leave the state unchanged.
 */
package com.lormevio.accounting.jz.voice.rec;

/**
 * Keeps the recogniser state (one of the IStatus values) as the events arrive. Subclasses
 * override the callbacks they need and call super so the state stays current.
 */
public class StatusRecogListener implements IRecogListener, IStatus {

    /**
     * Protected so subclasses can read or set it directly; getStatus returns the same value.
     */
    protected int status = STATUS_NONE;

    @Override
    public void onAsrReady() {
        status = STATUS_READY;
    }

    @Override
    public void onAsrBegin() {
        status = STATUS_SPEAKING;
    }

    @Override
    public void onAsrEnd() {
        status = STATUS_RECOGNITION;
    }

    @Override
    public void onAsrPartialResult(String[] results, RecogResult recogResult) {
    }

    /**
     * An online NLU result counts as finished, just like a final result, a finish or an error.
     */
    @Override
    public void onAsrOnlineNluResult(String nluResult) {
        status = STATUS_FINISHED;
    }

    @Override
    public void onAsrFinalResult(String[] results, RecogResult recogResult) {
        status = STATUS_FINISHED;
    }

    @Override
    public void onAsrFinish(RecogResult recogResult) {
        status = STATUS_FINISHED;
    }

    @Override
    public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult) {
        status = STATUS_FINISHED;
    }

    @Override
    public void onAsrLongFinish() {
        // Long speech gets its own end state, separate from STATUS_FINISHED.
        status = STATUS_LONG_SPEECH_FINISHED;
    }

    @Override
    public void onAsrVolume(int volumePercent, int volume) {
    }

    @Override
    public void onAsrAudio(byte[] data, int offset, int length) {
    }

    @Override
    public void onAsrExit() {
        status = STATUS_NONE;
    }

    @Override
    public void onOfflineLoaded() {
    }

    @Override
    public void onOfflineUnLoaded() {
    }

    public int getStatus() {
        return status;
    }
}
