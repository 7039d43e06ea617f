/*
 * Stand-in for the hci command of the operation server (part of the local server stand-in): a
 * merged request whose items each carry the request bytes of one command. Each item whose
 * command has an answer here (100810 resource files, 6017 app updates) gets that command's
 * answer; the others are left out of the answer.
 */
package com.iflytek.inputmethod.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.hci.nano.HciProtos;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HciHandler implements LocalServer.PbHandler {

    private final Map<String, LocalServer.PbHandler> commands = new HashMap<String, LocalServer.PbHandler>();

    public HciHandler() {
        commands.put("100810", new ResFileHandler());
        commands.put("6017", new AppUpHandler());
    }

    @Override
    public byte[] handle(LocalServer server, byte[] requestBytes) throws IOException {
        HciProtos.HCIRequest request = HciProtos.HCIRequest.parseFrom(requestBytes);
        List<HciProtos.RespItem> items = new ArrayList<HciProtos.RespItem>();
        if (request.items != null) {
            for (HciProtos.ReqItem item : request.items) {
                LocalServer.PbHandler handler = commands.get(item.cmd);
                if (handler == null) {
                    continue;
                }
                HciProtos.RespItem resp = new HciProtos.RespItem();
                resp.cmd = item.cmd;
                resp.data = handler.handle(server, item.data);
                items.add(resp);
            }
        }
        HciProtos.HCIResponse response = new HciProtos.HCIResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "000000";
        response.base.desc = items.size() + " answers";
        response.timestamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        response.items = items.toArray(new HciProtos.RespItem[0]);
        return MessageNano.toByteArray(response);
    }
}
