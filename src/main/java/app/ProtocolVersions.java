/*
 * Holds one shared protocolVersionMap, built once at class load, and a defaultVersion whose name
 * is null.
 */
package app;

import com.iflytek.figi.osgi.ProtocolVersion;

import java.util.Map;

public final class ProtocolVersions {
  public static final Map<String, ProtocolVersion> protocolVersionMap = new ProtocolVersionMap();
  public static final ProtocolVersion defaultVersion = new ProtocolVersion(null, 1, 1026);
}
