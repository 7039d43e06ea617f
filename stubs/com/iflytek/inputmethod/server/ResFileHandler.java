/*
 * Stand-in for the operation server's getresfile command (part of the local server stand-in):
 * answers a GetResFileProtos.ResFileRequest from data/resfile.properties, whose entries
 * <type>.<n>.file (under files/), .version, .uptime, .desc and .backup describe the resources
 * of each type; only resources newer than the request's time stamp are sent.
 */
package com.iflytek.inputmethod.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ResFileHandler implements LocalServer.PbHandler {

    @Override
    public byte[] handle(LocalServer server, byte[] requestBytes) throws IOException {
        GetResFileProtos.ResFileRequest request = GetResFileProtos.ResFileRequest.parseFrom(requestBytes);
        Properties data = server.loadProperties("resfile.properties");
        String since = request.timestamp == null ? "" : request.timestamp;
        List<GetResFileProtos.ResItem> items = new ArrayList<GetResFileProtos.ResItem>();
        String newest = since;
        for (int n = 0; data.containsKey(request.type + "." + n + ".file"); n++) {
            String prefix = request.type + "." + n + ".";
            String upTime = data.getProperty(prefix + "uptime", "");
            if (!since.isEmpty() && upTime.compareTo(since) <= 0) {
                continue;
            }
            String fileName = data.getProperty(prefix + "file");
            GetResFileProtos.ResItem item = new GetResFileProtos.ResItem();
            item.resId = request.type + "-" + n;
            item.linkUrl = server.getFileUrl(fileName);
            item.backupLinkUrl = data.getProperty(prefix + "backup", "");
            item.desc = data.getProperty(prefix + "desc", "");
            item.version = data.getProperty(prefix + "version", "");
            item.upTime = upTime;
            File file = new File(server.getFilesDir(), fileName);
            if (!file.isFile()) {
                continue;
            }
            items.add(item);
            if (upTime.compareTo(newest) > 0) {
                newest = upTime;
            }
        }
        GetResFileProtos.ResFileResponse response = new GetResFileProtos.ResFileResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "000000";
        response.base.desc = items.size() + " resources";
        response.type = request.type;
        response.timestamp = newest;
        if (!items.isEmpty()) {
            GetResFileProtos.ResCategory category = new GetResFileProtos.ResCategory();
            category.catId = String.valueOf(request.type);
            category.res = items.toArray(new GetResFileProtos.ResItem[0]);
            response.cat = new GetResFileProtos.ResCategory[] {category};
        }
        return MessageNano.toByteArray(response);
    }
}
