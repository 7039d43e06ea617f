/*
 * Carries the URL and extra bundle for a download requested by the given host.
 */
package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

class PluginDownloadRequest {

    final PluginWrapper host;
    DownloadExtraBundle extraBundle;
    String url;

    PluginDownloadRequest(PluginWrapper h) {
        host = h;
    }

}
