/*
 * Stand-in for the operation server's account backup commands (part of the local server
 * stand-in). Backups are kept per user (the "user" parameter) under files/backup/<user>/, so
 * that their download addresses are served like any other file:
 *   uploadsettingfile   the body as kind 3
 *   uploaduserdict      the parts of the body ("id,type,count,length;...") as dict<type>
 *   uploadbackupfile    backuptype, resnames (every id of the batch), resids (the ids whose files
 *                       the body holds, with their lengths) or one file without ids
 *   getbackupfile       kind 3: downloadurl; others: items (one per id with a file, or one item
 *                       with the file or with all ids)
 *   getuserdict         dicts of the stored dictionary types
 *   getbackupinfo       one backup per asked type with the ids it holds
 *   getdownres          the expression packs of the asked client ids (req), from the doutu data
 */
package com.iflytek.inputmethod.server;

import com.iflytek.inputmethod.blc.pb.nano.GetExpressionProtos;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

class BackupHandler {

    static final Set<String> COMMANDS = new LinkedHashSet<String>(Arrays.asList("uploadsettingfile",
            "uploaduserdict", "uploadbackupfile", "getbackupfile", "getuserdict", "getbackupinfo", "getdownres"));

    static synchronized String handle(LocalServer server, String cmd, Map<String, String> params, byte[] body)
            throws IOException {
        String user = params.get("user");
        String dirName = "backup/" + (user == null || user.isEmpty() ? "_" : user.replaceAll("[^A-Za-z0-9_.-]", "_"));
        File dir = new File(server.getFilesDir(), dirName);
        dir.mkdirs();
        if ("uploadsettingfile".equals(cmd)) {
            write(new File(dir, "3.bin"), body, 0, body.length);
        } else if ("uploaduserdict".equals(cmd)) {
            int offset = 0;
            for (String part : value(params, "parts").split(";")) {
                String[] fields = part.split(",");
                if (fields.length == 4) {
                    int length = Integer.parseInt(fields[3]);
                    write(new File(dir, "dict" + fields[1] + ".bin"), body, offset, length);
                    offset += length;
                }
            }
        } else if ("uploadbackupfile".equals(cmd)) {
            String type = value(params, "backuptype");
            Properties ids = load(new File(dir, type + ".properties"));
            String[] lengths = split(value(params, "lengths"));
            String[] fileIds = split(value(params, "resids"));
            int offset = 0;
            for (int i = 0; i < lengths.length; i++) {
                int length = Integer.parseInt(lengths[i]);
                String name = fileIds.length == lengths.length ? type + "/" + fileIds[i] + ".bin" : type + ".bin";
                write(new File(dir, name), body, offset, length);
                offset += length;
            }
            for (String id : split(value(params, "resnames"))) {
                ids.setProperty(id, String.valueOf(System.currentTimeMillis()));
            }
            OutputStream out = new FileOutputStream(new File(dir, type + ".properties"));
            try {
                ids.store(out, null);
            } finally {
                out.close();
            }
        } else if ("getbackupfile".equals(cmd)) {
            String type = value(params, "backuptype");
            if ("3".equals(type)) {
                Map<String, String> fields = new LinkedHashMap<String, String>();
                if (new File(dir, "3.bin").isFile()) {
                    fields.put("downloadurl", server.getFileUrl(dirName + "/3.bin"));
                }
                return LocalServer.result("000000", "settings", fields);
            }
            StringBuilder items = new StringBuilder("<items>");
            Set<String> ids = load(new File(dir, type + ".properties")).stringPropertyNames();
            if (new File(dir, type).isDirectory()) {
                for (String id : ids) {
                    if (new File(dir, type + "/" + id + ".bin").isFile()) {
                        items.append(item("item", type, server.getFileUrl(dirName + "/" + type + "/" + id + ".bin"), id));
                    }
                }
            } else if (new File(dir, type + ".bin").isFile() || !ids.isEmpty()) {
                String url = new File(dir, type + ".bin").isFile() ? server.getFileUrl(dirName + "/" + type + ".bin") : "";
                items.append(item("item", type, url, String.join(",", ids)));
            }
            return withList(type, items.append("</items>"));
        } else if ("getuserdict".equals(cmd)) {
            StringBuilder dicts = new StringBuilder("<dicts>");
            for (String type : split(value(params, "flags"))) {
                if (new File(dir, "dict" + type + ".bin").isFile()) {
                    dicts.append("<dict type=\"").append(type).append("\" url=\"")
                            .append(server.getFileUrl(dirName + "/dict" + type + ".bin")).append("\" compress=\"0\"/>");
                }
            }
            return withList("dicts", dicts.append("</dicts>"));
        } else if ("getbackupinfo".equals(cmd)) {
            StringBuilder backups = new StringBuilder("<backups>");
            for (String type : split(value(params, "types"))) {
                Set<String> ids = load(new File(dir, type + ".properties")).stringPropertyNames();
                backups.append(item("backup", type, null, String.join(",", ids)));
            }
            return withList("backups", backups.append("</backups>"));
        } else if ("getdownres".equals(cmd)) {
            GetExpressionProtos.ExpressionRequest request = new GetExpressionProtos.ExpressionRequest();
            request.clientids = value(params, "req");
            GetExpressionProtos.ExpressionResponse response = GetExpressionProtos.ExpressionResponse.parseFrom(
                    new DoutuHandler("getexpression").handle(server, GetExpressionProtos.ExpressionRequest.toByteArray(request)));
            StringBuilder exps = new StringBuilder("<staturl>").append(escape(response.staturl))
                    .append("</staturl><isend>").append(response.isend).append("</isend><exps>");
            for (GetExpressionProtos.ExpressionItem exp : response.expItem) {
                exps.append("<exp clientid=\"").append(escape(exp.clientid)).append("\" resid=\"").append(escape(exp.resid))
                        .append("\" name=\"").append(escape(exp.name)).append("\" desc=\"").append(escape(exp.desc))
                        .append("\" preurl=\"").append(escape(exp.preurl)).append("\" linkurl=\"").append(escape(exp.linkurl))
                        .append("\" version=\"").append(exp.version).append("\"/>");
            }
            return withList("exps", exps.append("</exps>"));
        }
        return LocalServer.result("000000", "stored", null);
    }

    private static String item(String tag, String type, String url, String ids) {
        return "<" + tag + " type=\"" + type + "\"" + (url == null ? "" : " url=\"" + escape(url) + "\" compress=\"0\"")
                + " resids=\"" + escape(ids) + "\"/>";
    }

    private static String withList(String desc, StringBuilder list) {
        return LocalServer.result("000000", desc, null).replace("</result>", list + "</result>");
    }

    private static String value(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    private static String[] split(String value) {
        return value.isEmpty() ? new String[0] : value.split(",");
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    private static Properties load(File file) throws IOException {
        Properties properties = new Properties();
        if (file.isFile()) {
            InputStream in = new FileInputStream(file);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        }
        return properties;
    }

    private static void write(File file, byte[] data, int offset, int length) throws IOException {
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data, offset, length);
        } finally {
            out.close();
        }
    }
}
