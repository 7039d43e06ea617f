/*
 * Stand-in for the stats servers (anonymous login 1017, real-time and routine log upload 1002,
 * daily-active upload 1018, monitor log upload 9003). Registered on LocalServer as a /pb/<name>
 * handler; the stats URL settings point at that path. A request body is the protobuf message,
 * gzipped, then XORed with the bytes of (t + length), t being the request time of the query; the
 * answer is coded the same way with its own length. Uploaded log parts are stored decoded as
 * <root>/uploads/stats/<cmd>/<n>.txt; anonymous login hands out a uid derived from the device id.
 * The daily-active answer carries the log configuration of <root>/data/stats_params.properties,
 * one line per entry: <type>.<code>=<key>:<value>,<key>:<value> (e.g. 2.monitorlog=switch:1).
 */
package com.iflytek.inputmethod.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.statssdk.entity.pb.nano.ActiveProtos;
import com.iflytek.statssdk.entity.pb.nano.AnonLogin;
import com.iflytek.statssdk.entity.pb.nano.CommonProtos;
import com.iflytek.statssdk.entity.pb.nano.UplogProtos;
import com.iflytek.statssdk.entity.pb.nano.UpmdProtos;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StatsHandler implements LocalServer.PbQueryHandler {

    private final AtomicInteger stored = new AtomicInteger();

    @Override
    public byte[] handle(LocalServer server, byte[] request) throws IOException {
        throw new IOException("the stats protocol needs the query parameters");
    }

    @Override
    public byte[] handle(LocalServer server, Map<String, String> params, byte[] request) throws IOException {
        String cmd = params.get("c");
        String time = params.get("t");
        if (cmd == null || time == null) {
            throw new IOException("missing c or t");
        }
        byte[] body = gunzip(xor(request, (time + request.length).getBytes(StandardCharsets.UTF_8)));
        MessageNano response;
        if ("1017".equals(cmd)) {
            AnonLogin.AnonLoginRequest login = AnonLogin.AnonLoginRequest.parseFrom(body);
            AnonLogin.AnonLoginResponse answer = new AnonLogin.AnonLoginResponse();
            answer.base = ok();
            answer.userInfo = new AnonLogin.UserInfo();
            answer.userInfo.uid = uidOf(login.base);
            answer.userInfo.isnew = "1";
            response = answer;
        } else if ("1018".equals(cmd)) {
            ActiveProtos.ActiveRequest active = ActiveProtos.ActiveRequest.parseFrom(body);
            store(server, cmd, active.base);
            ActiveProtos.ActiveResponse answer = new ActiveProtos.ActiveResponse();
            answer.base = ok();
            answer.serverTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
            answer.config = params(server);
            response = answer;
        } else if ("1002".equals(cmd)) {
            store(server, cmd, UplogProtos.UplogRequest.parseFrom(body).base);
            UplogProtos.UplogResponse answer = new UplogProtos.UplogResponse();
            answer.base = ok();
            response = answer;
        } else if ("9003".equals(cmd)) {
            store(server, cmd, UpmdProtos.UpmdRequest.parseFrom(body).base);
            UpmdProtos.UpmdResponse answer = new UpmdProtos.UpmdResponse();
            answer.base = ok();
            response = answer;
        } else {
            throw new IOException("unknown stats cmd " + cmd);
        }
        byte[] out = gzip(MessageNano.toByteArray(response));
        return xor(out, (time + out.length).getBytes(StandardCharsets.UTF_8));
    }

    private static ActiveProtos.ParamConf[] params(LocalServer server) throws IOException {
        File file = new File(server.getDataDir(), "stats_params.properties");
        if (!file.isFile()) {
            return ActiveProtos.ParamConf.emptyArray();
        }
        java.util.Properties properties = new java.util.Properties();
        java.io.FileInputStream in = new java.io.FileInputStream(file);
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        java.util.List<ActiveProtos.ParamConf> confs = new java.util.ArrayList<ActiveProtos.ParamConf>();
        for (String name : properties.stringPropertyNames()) {
            int dot = name.indexOf('.');
            if (dot <= 0) {
                continue;
            }
            ActiveProtos.ParamConf conf = new ActiveProtos.ParamConf();
            conf.type = name.substring(0, dot);
            conf.code = name.substring(dot + 1);
            String[] pairs = properties.getProperty(name).split(",");
            conf.ctrls = new CommonProtos.Entry[pairs.length];
            for (int i = 0; i < pairs.length; i++) {
                String[] kv = pairs[i].split(":", 2);
                conf.ctrls[i] = new CommonProtos.Entry();
                conf.ctrls[i].key = kv[0].trim();
                conf.ctrls[i].value = kv.length > 1 ? kv[1].trim() : "";
            }
            confs.add(conf);
        }
        return confs.toArray(new ActiveProtos.ParamConf[0]);
    }

    private static CommonProtos.CommonResponse ok() {
        CommonProtos.CommonResponse base = new CommonProtos.CommonResponse();
        base.retCode = "000000";
        base.desc = "success";
        return base;
    }

    private static String uidOf(CommonProtos.CommonRequest base) {
        String device = base == null ? "" : base.imei + "|" + base.androidId + "|" + base.mac;
        return "u" + Integer.toHexString(device.hashCode() & 0x7fffffff);
    }

    private void store(LocalServer server, String cmd, CommonProtos.CommonRequest base) throws IOException {
        if (base == null || base.mimes == null) {
            return;
        }
        File dir = new File(server.getUploadDir("stats"), cmd);
        dir.mkdirs();
        for (CommonProtos.MimePart part : base.mimes) {
            File file = new File(dir, stored.incrementAndGet() + ".txt");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write((part.contentType + "\n").getBytes(StandardCharsets.UTF_8));
                out.write(part.data);
            } finally {
                out.close();
            }
        }
    }

    static byte[] xor(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream out = new GZIPOutputStream(bytes);
        out.write(data);
        out.close();
        return bytes.toByteArray();
    }

    static byte[] gunzip(byte[] data) throws IOException {
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
