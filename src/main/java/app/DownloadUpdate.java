/*
 * Carries the fields of an error report posted to the download message handler.
 */
package app;


class DownloadUpdate {
     int status;
     int type;
     String filePath;
     boolean enabled;
     long timestamp;
}
