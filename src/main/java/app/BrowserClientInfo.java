/*
 * Holds what a media browser service keeps about one connected client: its package name, callback
 * binder, root hints, subscribed ids and root result.
 */
package app;

import android.os.Bundle;
import android.support.v4.media.IMediaBrowserServiceCompatCallbacks;
import android.support.v4.media.MediaBrowserServiceCompat;

import java.util.HashSet;

/**
 * 客户端浏览信息
 */
public class BrowserClientInfo
{
    final MediaBrowserServiceCompat service;
    public String packageName;
    IMediaBrowserServiceCompatCallbacks callbacks;
    Bundle rootHints;
    public HashSet<String> subscriptions;
    DigResultHolder rootInfo;

    BrowserClientInfo(MediaBrowserServiceCompat serviceIn) {
        this.service = serviceIn;
        // Starts empty rather than null, so callers can add to it right away.
        this.subscriptions = new HashSet<String>();
    }
}
