/*
 * Stand-in for the operation server's getsearchsug command (part of the local server stand-in):
 * answers a SearchSugProtos.QuerySugRequest with the suggestions of the matched plan keyword from
 * data/searchsug.txt, whose lines are "keyword<TAB>word<TAB>action<TAB>action param". The
 * request's partner id is sent back.
 */
package com.iflytek.inputmethod.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class SearchSugHandler implements LocalServer.PbHandler {

    @Override
    public byte[] handle(LocalServer server, byte[] requestBytes) throws IOException {
        SearchSugProtos.QuerySugRequest request = SearchSugProtos.QuerySugRequest.parseFrom(requestBytes);
        List<SearchSugProtos.Item> items = new ArrayList<SearchSugProtos.Item>();
        File data = new File(server.getDataDir(), "searchsug.txt");
        if (request.keyword != null && !request.keyword.isEmpty() && data.isFile()) {
            for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
                String[] parts = line.split("\t", 4);
                if (parts.length < 2 || !parts[0].equals(request.keyword)) {
                    continue;
                }
                SearchSugProtos.Item item = new SearchSugProtos.Item();
                item.sugword = parts[1];
                item.action = parts.length > 2 ? parts[2] : "";
                item.actionparam = parts.length > 3 ? parts[3] : "";
                items.add(item);
            }
        }
        SearchSugProtos.QuerySugResponse response = new SearchSugProtos.QuerySugResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "000000";
        response.base.desc = items.size() + " suggestions";
        response.partnerid = request.partnerid == null ? "" : request.partnerid;
        if (!items.isEmpty()) {
            response.suglist = new SearchSugProtos.SugList();
            response.suglist.item = items.toArray(new SearchSugProtos.Item[0]);
        }
        return MessageNano.toByteArray(response);
    }
}
