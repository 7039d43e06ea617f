/*
 * A map that fills itself at construction with three protocol versions keyed by API name. Each
 * value repeats its key as its own name.
 */
package app;

import com.iflytek.figi.osgi.ProtocolVersion;

import java.util.HashMap;

final class ProtocolVersionMap extends HashMap<String, ProtocolVersion> {
  ProtocolVersionMap() {
    put("lib.search.api", new ProtocolVersion("lib.search.api", 1, 1002));
    put("lib.smart.api", new ProtocolVersion("lib.smart.api", 1, 1007));
    put("lib.speech.api", new ProtocolVersion("lib.speech.api", 1, 1002));
  }
}
