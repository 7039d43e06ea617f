// Stand-in for the session-info holder of the MSC cloud speech SDK (com.iflytek.msc): the SDK
// fills these fields after each call. Written from the callers in this program.
package com.iflytek.msc;

public class MSCSessionInfo {
    /** Error code of the last call, 0 on success. */
    public int errorcode;
    /** Result status: 0 a result is there, 5 the last result was given, 2 none yet. */
    public int rsltstatus;
    /** Session status: 0 a result may be fetched. */
    public int sesstatus;
    /** End-point status of the audio. */
    public int epstatus;
    /** Value of the last parameter query. */
    public byte[] buffer;
}
