/*
 * Stand-in for the operation server's doutu commands (part of the local server stand-in), each
 * answered from a tab-separated file of the data folder, a page of PAGE lines at a time (moreid
 * is the index of the next line, isend 1 on the last page):
 *   getexpression  data/expressions.txt "resid clientid name preurl linkurl version desc": the
 *                  items of the asked client ids or resource ids, or else the page after the item
 *                  whose resid or linkurl the request's resid names, skipping start more
 *   gettag         data/doutu_tags.txt "tagid tagname"
 *   gettagres      data/doutu_tagres.txt "tagid tagname resid clientid name preurl imgurl": the
 *                  pictures of the asked tag id (or else tag name)
 *   ressearch      data/doutu_search.txt "keyword resid clientid name preurl imgurl": the
 *                  pictures whose keyword the query text holds
 * Every answer names <base url>/doutustat as its stat url, so statistics posted to it are
 * stored like an upload of kind doutustat.
 */
package com.iflytek.inputmethod.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetExpressionProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetTagProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetTagResProtos;
import com.iflytek.inputmethod.blc.pb.nano.ResSearchProtos;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DoutuHandler implements LocalServer.PbHandler {

    static final int PAGE = 20;

    private final String cmd;

    public DoutuHandler(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public byte[] handle(LocalServer server, byte[] requestBytes) throws IOException {
        if ("getexpression".equals(cmd)) {
            return MessageNano.toByteArray(expressions(server,
                    GetExpressionProtos.ExpressionRequest.parseFrom(requestBytes)));
        } else if ("gettag".equals(cmd)) {
            return MessageNano.toByteArray(tags(server, GetTagProtos.TagRequest.parseFrom(requestBytes)));
        } else if ("gettagres".equals(cmd)) {
            return MessageNano.toByteArray(tagRes(server, GetTagResProtos.TagResRequest.parseFrom(requestBytes)));
        }
        return MessageNano.toByteArray(search(server, ResSearchProtos.ResSearchRequest.parseFrom(requestBytes)));
    }

    private GetExpressionProtos.ExpressionResponse expressions(LocalServer server,
                                                               GetExpressionProtos.ExpressionRequest request)
            throws IOException {
        List<String[]> lines = read(server, "expressions.txt", 7);
        List<String[]> chosen = new ArrayList<String[]>();
        int next = -1;
        if (!request.clientids.isEmpty() || !request.resids.isEmpty()) {
            Set<String> clientIds = split(request.clientids);
            Set<String> resIds = split(request.resids);
            for (String[] line : lines) {
                if (clientIds.contains(line[1]) || resIds.contains(line[0])) {
                    chosen.add(line);
                }
            }
        } else {
            int from = 0;
            if (!request.resid.isEmpty() && !"0".equals(request.resid)) {
                for (int i = 0; i < lines.size(); i++) {
                    if (request.resid.equals(lines.get(i)[0]) || request.resid.equals(lines.get(i)[4])) {
                        from = i + 1;
                        break;
                    }
                }
            }
            from += (int) Math.min(request.start, lines.size());
            next = page(lines, from, chosen);
        }
        GetExpressionProtos.ExpressionResponse response = new GetExpressionProtos.ExpressionResponse();
        response.base = ok(chosen.size() + " expressions");
        response.staturl = server.getBaseUrl() + "/doutustat";
        response.isend = next < 0 ? 1 : 0;
        List<GetExpressionProtos.ExpressionItem> items = new ArrayList<GetExpressionProtos.ExpressionItem>();
        for (String[] line : chosen) {
            GetExpressionProtos.ExpressionItem item = new GetExpressionProtos.ExpressionItem();
            item.resid = line[0];
            item.clientid = line[1];
            item.name = line[2];
            item.preurl = line[3];
            item.linkurl = line[4];
            item.version = line[5].isEmpty() ? 0 : Integer.parseInt(line[5]);
            item.desc = line[6];
            items.add(item);
        }
        response.expItem = items.toArray(new GetExpressionProtos.ExpressionItem[0]);
        return response;
    }

    private GetTagProtos.TagResponse tags(LocalServer server, GetTagProtos.TagRequest request) throws IOException {
        List<String[]> chosen = new ArrayList<String[]>();
        int next = page(read(server, "doutu_tags.txt", 2), index(request.moreid), chosen);
        GetTagProtos.TagResponse response = new GetTagProtos.TagResponse();
        response.base = ok(chosen.size() + " tags");
        response.staturl = server.getBaseUrl() + "/doutustat";
        response.source = "local";
        response.moreid = next < 0 ? "" : String.valueOf(next);
        response.isend = next < 0 ? 1 : 0;
        List<GetTagProtos.TagItem> items = new ArrayList<GetTagProtos.TagItem>();
        for (String[] line : chosen) {
            GetTagProtos.TagItem item = new GetTagProtos.TagItem();
            item.tagid = line[0];
            item.tagname = line[1];
            item.source = "local";
            items.add(item);
        }
        response.tagItem = items.toArray(new GetTagProtos.TagItem[0]);
        return response;
    }

    private GetTagResProtos.TagResResponse tagRes(LocalServer server, GetTagResProtos.TagResRequest request)
            throws IOException {
        List<String[]> ofTag = new ArrayList<String[]>();
        for (String[] line : read(server, "doutu_tagres.txt", 7)) {
            if (request.tagid.isEmpty() ? line[1].equals(request.tagname) : line[0].equals(request.tagid)) {
                ofTag.add(line);
            }
        }
        List<String[]> chosen = new ArrayList<String[]>();
        int next = page(ofTag, index(request.moreid), chosen);
        GetTagResProtos.TagResResponse response = new GetTagResProtos.TagResResponse();
        response.base = ok(chosen.size() + " pictures");
        response.tagid = request.tagid;
        response.tagname = request.tagname;
        response.staturl = server.getBaseUrl() + "/doutustat";
        response.source = "local";
        response.moreid = next < 0 ? "" : String.valueOf(next);
        response.isend = next < 0 ? 1 : 0;
        List<GetTagResProtos.ResItem> items = new ArrayList<GetTagResProtos.ResItem>();
        for (String[] line : chosen) {
            GetTagResProtos.ResItem item = new GetTagResProtos.ResItem();
            item.resid = line[2];
            item.clientid = line[3];
            item.name = line[4];
            item.preurl = line[5];
            item.imgurl = line[6];
            item.source = "local";
            items.add(item);
        }
        response.resItem = items.toArray(new GetTagResProtos.ResItem[0]);
        return response;
    }

    private ResSearchProtos.ResSearchResponse search(LocalServer server, ResSearchProtos.ResSearchRequest request)
            throws IOException {
        List<String[]> found = new ArrayList<String[]>();
        for (String[] line : read(server, "doutu_search.txt", 6)) {
            if (!line[0].isEmpty() && request.querytext.contains(line[0])) {
                found.add(line);
            }
        }
        List<String[]> chosen = new ArrayList<String[]>();
        int next = page(found, index(request.moreid), chosen);
        ResSearchProtos.ResSearchResponse response = new ResSearchProtos.ResSearchResponse();
        response.base = ok(chosen.size() + " pictures");
        response.type = request.type;
        response.querytext = request.querytext;
        response.source = "local";
        response.moreid = next < 0 ? "" : String.valueOf(next);
        response.isend = next < 0 ? 1 : 0;
        List<ResSearchProtos.SugItem> items = new ArrayList<ResSearchProtos.SugItem>();
        for (String[] line : chosen) {
            ResSearchProtos.SugItem item = new ResSearchProtos.SugItem();
            item.resid = line[1];
            item.clientid = line[2];
            item.name = line[3];
            item.preurl = line[4];
            item.imgurl = line[5];
            item.source = "local";
            items.add(item);
        }
        response.sugItem = items.toArray(new ResSearchProtos.SugItem[0]);
        return response;
    }

    /**
     * Adds the page of lines from index from to chosen; gives the index of the next page, or -1
     * when this is the last.
     */
    private static int page(List<String[]> lines, int from, List<String[]> chosen) {
        int end = Math.min(lines.size(), from + PAGE);
        for (int i = from; i < end; i++) {
            chosen.add(lines.get(i));
        }
        return end < lines.size() ? end : -1;
    }

    private static int index(String moreId) {
        try {
            return moreId.isEmpty() ? 0 : Math.max(0, Integer.parseInt(moreId));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Set<String> split(String ids) {
        Set<String> set = new HashSet<String>();
        if (!ids.isEmpty()) {
            set.addAll(Arrays.asList(ids.split(",")));
        }
        return set;
    }

    /**
     * The lines of a data file, each cut at tabs into at least columns fields (missing ones empty).
     */
    private static List<String[]> read(LocalServer server, String name, int columns) throws IOException {
        List<String[]> lines = new ArrayList<String[]>();
        File file = new File(server.getDataDir(), name);
        if (file.isFile()) {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                if (line.isEmpty()) {
                    continue;
                }
                String[] parts = line.split("\t", -1);
                String[] fields = Arrays.copyOf(parts, Math.max(columns, parts.length));
                for (int i = 0; i < fields.length; i++) {
                    if (fields[i] == null) {
                        fields[i] = "";
                    }
                }
                lines.add(fields);
            }
        }
        return lines;
    }

    private static CommonProtos.CommonResponse ok(String desc) {
        CommonProtos.CommonResponse base = new CommonProtos.CommonResponse();
        base.retCode = "000000";
        base.desc = desc;
        return base;
    }
}
