/*
 * Declares integer constants for recognizer states plus one message code; as interface fields they
 * are implicitly public static final.
 */
package com.lormevio.accounting.jz.voice.rec;

public interface IStatus {
    int STATUS_NONE = 0x2;
    int STATUS_READY = 0x3;
    int STATUS_SPEAKING = 0x4;
    int STATUS_RECOGNITION = 0x5;
    int STATUS_FINISHED = 0x6;
    int STATUS_LONG_SPEECH_FINISHED = 0x7;
    int STATUS_WAITING_READY = 8001;
    int STATUS_WAKEUP_SUCCESS = 7001;
    int STATUS_WAKEUP_EXIT = 7003;

    int STATUS_STOPPED = 0xa;
    int WHAT_MESSAGE_STATUS = 9001;
}
