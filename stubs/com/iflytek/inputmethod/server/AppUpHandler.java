/*
 * Stand-in for the app-market server's getappupinfo command (part of the local server
 * stand-in): from the installed apps of the request and data/appup.properties it answers the
 * apps with a newer version (update.<n>.pkg/.version/.name/.file) and the recommended apps not
 * installed yet (rcmd.<n>.pkg/.name/.file, or rcmd.slot for apps from the ad server), with
 * showCase, showType, showTimes and period.<n>.start/.end.
 */
package com.iflytek.inputmethod.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.appupd.nano.GetAppUpInfoProtos;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class AppUpHandler implements LocalServer.PbHandler {

    @Override
    public byte[] handle(LocalServer server, byte[] requestBytes) throws IOException {
        GetAppUpInfoProtos.GetAppUpInfoRequest request = GetAppUpInfoProtos.GetAppUpInfoRequest.parseFrom(requestBytes);
        Map<String, Integer> installed = new HashMap<String, Integer>();
        if (request.apps != null) {
            for (GetAppUpInfoProtos.InstalledAppInfo app : request.apps) {
                installed.put(app.packagename, parseInt(app.version));
            }
        }
        Properties data = server.loadProperties("appup.properties");
        GetAppUpInfoProtos.GetAppUpInfoResponse response = new GetAppUpInfoProtos.GetAppUpInfoResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "000000";
        response.showCase = parseInt(data.getProperty("showCase", "1"));
        response.showType = parseInt(data.getProperty("showType", "1"));
        response.showTimes = parseInt(data.getProperty("showTimes", "1"));
        List<GetAppUpInfoProtos.ShowPeriod> periods = new ArrayList<GetAppUpInfoProtos.ShowPeriod>();
        for (int n = 0; data.containsKey("period." + n + ".start"); n++) {
            GetAppUpInfoProtos.ShowPeriod period = new GetAppUpInfoProtos.ShowPeriod();
            period.startTime = data.getProperty("period." + n + ".start");
            period.endTime = data.getProperty("period." + n + ".end", "23");
            periods.add(period);
        }
        response.periods = periods.toArray(new GetAppUpInfoProtos.ShowPeriod[0]);

        List<GetAppUpInfoProtos.AppInfo> updates = new ArrayList<GetAppUpInfoProtos.AppInfo>();
        for (int n = 0; data.containsKey("update." + n + ".pkg"); n++) {
            String pkg = data.getProperty("update." + n + ".pkg");
            int version = parseInt(data.getProperty("update." + n + ".version"));
            Integer have = installed.get(pkg);
            if (have != null && have < version) {
                updates.add(app(server, data, "update." + n + ".", pkg));
            }
        }
        if (!updates.isEmpty()) {
            GetAppUpInfoProtos.CtgInfo ctg = new GetAppUpInfoProtos.CtgInfo();
            ctg.ctgId = 1;
            ctg.ctgName = "update";
            ctg.title = data.getProperty("update.title", updates.size() + " app updates");
            ctg.desc = data.getProperty("update.desc", "");
            ctg.btnText = data.getProperty("update.button", "");
            ctg.apps = updates.toArray(new GetAppUpInfoProtos.AppInfo[0]);
            response.ctgs = new GetAppUpInfoProtos.CtgInfo[] {ctg};
        }

        List<GetAppUpInfoProtos.AppInfo> rcmds = new ArrayList<GetAppUpInfoProtos.AppInfo>();
        for (int n = 0; data.containsKey("rcmd." + n + ".pkg"); n++) {
            String pkg = data.getProperty("rcmd." + n + ".pkg");
            if (!installed.containsKey(pkg)) {
                rcmds.add(app(server, data, "rcmd." + n + ".", pkg));
            }
        }
        String slot = data.getProperty("rcmd.slot", "");
        if (!rcmds.isEmpty() || !slot.isEmpty()) {
            GetAppUpInfoProtos.RcmdCtgInfo ctg = new GetAppUpInfoProtos.RcmdCtgInfo();
            ctg.ctgId = 2;
            ctg.ctgName = "recommend";
            ctg.slotId = slot;
            ctg.apps = rcmds.toArray(new GetAppUpInfoProtos.AppInfo[0]);
            response.rcmdCtgs = new GetAppUpInfoProtos.RcmdCtgInfo[] {ctg};
        }
        response.base.desc = updates.size() + " updates, " + rcmds.size() + " recommendations";
        return MessageNano.toByteArray(response);
    }

    private static GetAppUpInfoProtos.AppInfo app(LocalServer server, Properties data, String prefix, String pkg) {
        GetAppUpInfoProtos.AppInfo app = new GetAppUpInfoProtos.AppInfo();
        app.pkgName = pkg;
        app.versionCode = data.getProperty(prefix + "version", "");
        app.appName = data.getProperty(prefix + "name", pkg);
        String file = data.getProperty(prefix + "file");
        app.downloadUrl = file == null ? "" : server.getFileUrl(file);
        return app;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
