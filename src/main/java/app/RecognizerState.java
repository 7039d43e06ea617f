/*
 * Recognizer lifecycle states; BeginRecognizeTask moves INITED to SESSBEGIN and back on failure.
 */
package app;

/**
 * MscRecognizer State 
 *
 */
public enum RecognizerState {
    UNINIT, INITED, SESSBEGIN, AUDIOEND,ABORT, UPLOADUSERDATA, UPLOADCONTACT
}
