/*
 * Callback receiving a request's result either as a string or as raw bytes.
 */
package app;

public interface ResultCallback {
	public void onResult2(int requestType, String reContent, long reserve, int requestId);
	
	public void onResultBytes(int requestType, byte[] content, long reserve, int requestId);
}
