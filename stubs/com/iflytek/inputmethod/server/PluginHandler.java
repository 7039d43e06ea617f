/*
 * Stand-in for the operation server's getplugin command (part of the local server stand-in):
 * answers a PluginProtos.PluginRequest from data/plugins.properties, whose entries
 * plugin.<n>.id, .name, .version, .file (under files/), .type (the category asked for),
 * .pkg, .ptype (plugin type), .auto (1: installed into GreenPlug), .desc and .api describe the offered plugins. A request for
 * type "" or "0" gets every category, one naming a resId gets only that plugin, and one naming a
 * tag (the detail page sends a plugin's package there) only the plugin of that id or package,
 * none for an unknown one; a plugin whose file is missing is not offered.
 */
package com.iflytek.inputmethod.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.PluginProtos;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class PluginHandler implements LocalServer.PbHandler {

    @Override
    public byte[] handle(LocalServer server, byte[] requestBytes) throws IOException {
        PluginProtos.PluginRequest request = PluginProtos.PluginRequest.parseFrom(requestBytes);
        Properties data = server.loadProperties("plugins.properties");
        boolean allTypes = request.type == null || request.type.isEmpty() || "0".equals(request.type);
        Map<String, List<PluginProtos.PluginResItem>> byType = new LinkedHashMap<String, List<PluginProtos.PluginResItem>>();
        int index = 0;
        for (int n = 0; data.containsKey("plugin." + n + ".id"); n++) {
            String prefix = "plugin." + n + ".";
            String type = data.getProperty(prefix + "type", "1");
            String id = data.getProperty(prefix + "id");
            if (!allTypes && !type.equals(request.type)) {
                continue;
            }
            if (request.resId != null && !request.resId.isEmpty() && !request.resId.equals(id)) {
                continue;
            }
            if (request.tag != null && !request.tag.isEmpty() && !request.tag.equals(id)
                    && !request.tag.equals(data.getProperty(prefix + "pkg"))) {
                continue;
            }
            String fileName = data.getProperty(prefix + "file", "");
            File file = new File(server.getFilesDir(), fileName);
            if (fileName.isEmpty() || !file.isFile()) {
                continue;
            }
            PluginProtos.PluginResItem item = new PluginProtos.PluginResItem();
            item.resId = id;
            item.name = data.getProperty(prefix + "name", id);
            item.desc = data.getProperty(prefix + "desc", "");
            item.version = Integer.parseInt(data.getProperty(prefix + "version", "1"));
            item.showVersion = data.getProperty(prefix + "version", "1");
            item.packageName = data.getProperty(prefix + "pkg", "");
            item.pluginType = Integer.parseInt(data.getProperty(prefix + "ptype", "1"));
            item.apiLevel = Integer.parseInt(data.getProperty(prefix + "api", "1"));
            item.autoInstall = "1".equals(data.getProperty(prefix + "auto"));
            item.linkUrl = server.getFileUrl(fileName);
            item.size = String.valueOf(file.length());
            item.index = ++index;
            List<PluginProtos.PluginResItem> items = byType.get(type);
            if (items == null) {
                items = new ArrayList<PluginProtos.PluginResItem>();
                byType.put(type, items);
            }
            items.add(item);
        }
        PluginProtos.PluginResponse response = new PluginProtos.PluginResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "000000";
        response.base.desc = index + " plugins";
        response.statUrl = server.getBaseUrl() + "/stat";
        response.isEnd = true;
        List<PluginProtos.PluginCategory> categories = new ArrayList<PluginProtos.PluginCategory>();
        for (Map.Entry<String, List<PluginProtos.PluginResItem>> entry : byType.entrySet()) {
            PluginProtos.PluginCategory category = new PluginProtos.PluginCategory();
            category.catId = entry.getKey();
            category.res = entry.getValue().toArray(new PluginProtos.PluginResItem[0]);
            categories.add(category);
        }
        response.cat = categories.toArray(new PluginProtos.PluginCategory[0]);
        return MessageNano.toByteArray(response);
    }
}
