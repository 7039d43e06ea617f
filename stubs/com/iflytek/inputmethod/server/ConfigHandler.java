/*
 * Stand-in for the operation server's getconfig command (part of the local server stand-in):
 * answers from data/config.properties, whose config.<key>=<value> entries are the client
 * config (switches and URL-encoded server addresses), caller=<id> the client's caller id and
 * host.<domain>=<ip,ip> the server hosts.
 */
package com.iflytek.inputmethod.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetConfigProtos;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

public class ConfigHandler implements LocalServer.PbHandler {

    @Override
    public byte[] handle(LocalServer server, byte[] requestBytes) throws IOException {
        GetConfigProtos.GetConfigRequest.parseFrom(requestBytes);
        Properties data = server.loadProperties("config.properties");
        List<CommonProtos.Entry> config = new ArrayList<CommonProtos.Entry>();
        List<CommonProtos.Host> hosts = new ArrayList<CommonProtos.Host>();
        for (String key : new TreeSet<String>(data.stringPropertyNames())) {
            if (key.startsWith("config.")) {
                CommonProtos.Entry entry = new CommonProtos.Entry();
                entry.key = key.substring("config.".length());
                entry.value = data.getProperty(key);
                config.add(entry);
            } else if (key.startsWith("host.")) {
                CommonProtos.Host host = new CommonProtos.Host();
                host.domain = key.substring("host.".length());
                host.ipList = data.getProperty(key);
                hosts.add(host);
            }
        }
        GetConfigProtos.GetConfigResponse response = new GetConfigProtos.GetConfigResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "000000";
        response.base.desc = config.size() + " config items";
        response.base.serverHosts = hosts.toArray(new CommonProtos.Host[0]);
        response.config = config.toArray(new CommonProtos.Entry[0]);
        response.caller = data.getProperty("caller", "");
        response.timestamp = String.valueOf(System.currentTimeMillis());
        return MessageNano.toByteArray(response);
    }
}
