/*
 * Stand-in for the notice server's getnotice command (part of the local server stand-in):
 * answers the notices of data/notices.properties (notice.<n>.<field>=value, fields as in
 * NotifyItem) whose msgId is greater than the request's time stamp (the last msgId the client
 * got); the answer's time stamp is the greatest msgId sent.
 */
package com.iflytek.inputmethod.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetNoticeProtos;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class NoticeHandler implements LocalServer.PbHandler {

    @Override
    public byte[] handle(LocalServer server, byte[] requestBytes) throws IOException {
        GetNoticeProtos.GetNoticeRequest request = GetNoticeProtos.GetNoticeRequest.parseFrom(requestBytes);
        long since = parseLong(request.timestamp);
        long newest = since;
        Properties data = server.loadProperties("notices.properties");
        List<GetNoticeProtos.NoticeMsg> notices = new ArrayList<GetNoticeProtos.NoticeMsg>();
        for (int n = 0; data.containsKey("notice." + n + ".msgId"); n++) {
            String prefix = "notice." + n + ".";
            GetNoticeProtos.NoticeMsg msg = new GetNoticeProtos.NoticeMsg();
            msg.msgId = parseInt(data.getProperty(prefix + "msgId"));
            msg.typeId = parseInt(data.getProperty(prefix + "typeId"));
            msg.showId = parseInt(data.getProperty(prefix + "showId"));
            msg.showIndex = parseInt(data.getProperty(prefix + "showIndex"));
            msg.title = data.getProperty(prefix + "title", "");
            msg.content = data.getProperty(prefix + "content", "");
            msg.prompt = data.getProperty(prefix + "prompt", "");
            msg.picUrl = data.getProperty(prefix + "picUrl", "");
            msg.downUrl = data.getProperty(prefix + "downUrl", "");
            msg.openUrl = data.getProperty(prefix + "openUrl", "");
            msg.openUrl1 = data.getProperty(prefix + "openUrl1", "");
            msg.actionId = parseInt(data.getProperty(prefix + "actionId"));
            msg.actionId1 = parseInt(data.getProperty(prefix + "actionId1"));
            msg.actionString = data.getProperty(prefix + "actionString", "");
            msg.action1String = data.getProperty(prefix + "action1String", "");
            msg.adSlot = data.getProperty(prefix + "adSlot", "");
            msg.badge = parseInt(data.getProperty(prefix + "badge"));
            msg.clientCoord = data.getProperty(prefix + "clientCoord", "");
            msg.clientId = data.getProperty(prefix + "clientId", "");
            msg.startTime = parseLong(data.getProperty(prefix + "startTime"));
            msg.endTime = parseLong(data.getProperty(prefix + "endTime"));
            msg.expireTime = parseLong(data.getProperty(prefix + "expireTime"));
            msg.focus = data.getProperty(prefix + "focus", "");
            msg.installWay = parseInt(data.getProperty(prefix + "installWay"));
            msg.keyAdAnimDownloadUrl = data.getProperty(prefix + "keyAdAnimDownloadUrl", "");
            msg.keyCode = parseInt(data.getProperty(prefix + "keyCode"));
            msg.md5 = data.getProperty(prefix + "md5", "");
            msg.needUpdPluVer = parseInt(data.getProperty(prefix + "needUpdPluVer"));
            msg.packageName = data.getProperty(prefix + "packageName", "");
            msg.pluginIconUrl = data.getProperty(prefix + "pluginIconUrl", "");
            msg.pluginVersion = parseInt(data.getProperty(prefix + "pluginVersion"));
            msg.showDelayTime = parseInt(data.getProperty(prefix + "showDelayTime"));
            msg.showStartHour = parseInt(data.getProperty(prefix + "showStartHour"));
            msg.showStartMin = parseInt(data.getProperty(prefix + "showStartMin"));
            msg.showEndHour = parseInt(data.getProperty(prefix + "showEndHour"));
            msg.showEndMin = parseInt(data.getProperty(prefix + "showEndMin"));
            msg.showNetType = parseInt(data.getProperty(prefix + "showNetType"));
            msg.showTimeRange = data.getProperty(prefix + "showTimeRange", "");
            msg.targetMsgId = parseInt(data.getProperty(prefix + "targetMsgId"));
            msg.wakeUpPkgName = data.getProperty(prefix + "wakeUpPkgName", "");
            msg.minSdkLevel = parseInt(data.getProperty(prefix + "minSdkLevel"));
            msg.bundleName = data.getProperty(prefix + "bundleName", "");
            msg.bundleVersionStart = parseInt(data.getProperty(prefix + "bundleVersionStart"));
            msg.bundleVersionEnd = parseInt(data.getProperty(prefix + "bundleVersionEnd"));
            if (msg.msgId <= since) {
                continue;
            }
            newest = Math.max(newest, msg.msgId);
            notices.add(msg);
        }
        GetNoticeProtos.GetNoticeResponse response = new GetNoticeProtos.GetNoticeResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "000000";
        response.base.desc = notices.size() + " notices";
        response.timestamp = String.valueOf(newest);
        response.notices = notices.toArray(new GetNoticeProtos.NoticeMsg[0]);
        return MessageNano.toByteArray(response);
    }

    private static int parseInt(String value) {
        return (int) parseLong(value);
    }

    private static long parseLong(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
