/*
 * Stand-in for the operation server's getbundleupdate command (part of the local server
 * stand-in): answers a BundleUpdate.BundleUpdateRequest from data/bundles.properties, whose
 * entries bundle.<n>.name (the bundle's package), .version, .file (under files/) and .time (when
 * it was released, a number) describe the bundle versions on offer. The answer holds those
 * released after the request's time stamp whose file is there, with its link, size and MD5, and
 * the newest release time as its own time stamp.
 */
package com.iflytek.inputmethod.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.BundleUpdate;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class BundleOfferHandler implements LocalServer.PbHandler {

    @Override
    public byte[] handle(LocalServer server, byte[] requestBytes) throws IOException {
        BundleUpdate.BundleUpdateRequest request = BundleUpdate.BundleUpdateRequest.parseFrom(requestBytes);
        long since = parseLong(request.timestamp);
        long newest = since;
        Properties data = server.loadProperties("bundles.properties");
        List<BundleUpdate.BundleInfo> bundles = new ArrayList<BundleUpdate.BundleInfo>();
        for (int n = 0; data.containsKey("bundle." + n + ".name"); n++) {
            String prefix = "bundle." + n + ".";
            long time = parseLong(data.getProperty(prefix + "time"));
            String fileName = data.getProperty(prefix + "file", "");
            File file = new File(server.getFilesDir(), fileName);
            if (time <= since || fileName.isEmpty() || !file.isFile()) {
                continue;
            }
            BundleUpdate.BundleInfo bundle = new BundleUpdate.BundleInfo();
            bundle.name = data.getProperty(prefix + "name");
            bundle.version = (int) parseLong(data.getProperty(prefix + "version"));
            bundle.linkUrl = server.getFileUrl(fileName);
            bundle.md5 = LocalServer.md5(file);
            bundle.size = file.length();
            bundles.add(bundle);
            newest = Math.max(newest, time);
        }
        BundleUpdate.BundleUpdateResponse response = new BundleUpdate.BundleUpdateResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "000000";
        response.base.desc = bundles.size() + " bundles";
        response.timestamp = String.valueOf(newest);
        response.bundles = bundles.toArray(new BundleUpdate.BundleInfo[0]);
        return MessageNano.toByteArray(response);
    }

    private static long parseLong(String value) {
        try {
            return value == null || value.isEmpty() ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
