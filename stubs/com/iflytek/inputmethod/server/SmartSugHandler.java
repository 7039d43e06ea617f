/*
 * Stand-in for the smart-search suggestion server (part of the local server stand-in). The app
 * posts a DES-encrypted SearchMsg.RequestMsg to <smartsearchsug>/search?time=<ms>&proto=4.0; the
 * key is derived from that time. The answer, encrypted with the same key, lists the words of
 * data/smartsearchsug.txt ("word<TAB>link" lines) that begin with the chosen candidate, or with
 * the typed input when no candidate is chosen, at most five.
 */
package com.iflytek.inputmethod.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.common.util.security.DesUtils;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchMsg;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmartSugHandler implements LocalServer.PbQueryHandler {

    static final int MAX_RESULTS = 5;

    @Override
    public byte[] handle(LocalServer server, byte[] request) throws IOException {
        throw new IOException("the request time is needed");
    }

    @Override
    public byte[] handle(LocalServer server, Map<String, String> params, byte[] body) throws IOException {
        byte[] key = requestKey(Long.parseLong(params.get("time")));
        byte[] plain = DesUtils.desDecrypt(body, key);
        SearchMsg.ResponseMsg response = new SearchMsg.ResponseMsg();
        if (plain == null) {
            response.code = 1;
            return DesUtils.desEncrypt(MessageNano.toByteArray(response), key);
        }
        SearchMsg.RequestMsg request = SearchMsg.RequestMsg.parseFrom(plain);
        String prefix = null;
        if (request.decode != null && request.decode.length > 0 && request.decode[0] != null) {
            prefix = request.decode[0].hanzi;
        }
        if (prefix == null || prefix.isEmpty()) {
            prefix = request.input;
        }
        List<SearchMsg.Results> results = new ArrayList<SearchMsg.Results>();
        File words = new File(server.getDataDir(), "smartsearchsug.txt");
        if (prefix != null && !prefix.isEmpty() && words.isFile()) {
            for (String line : Files.readAllLines(words.toPath(), StandardCharsets.UTF_8)) {
                String[] parts = line.split("\t", 2);
                if (parts[0].isEmpty() || !parts[0].startsWith(prefix)) {
                    continue;
                }
                SearchMsg.Results r = new SearchMsg.Results();
                r.item = parts[0];
                r.url = parts.length > 1 ? parts[1] : "";
                r.actiontype = 0;
                r.showtype = 0;
                r.source = request.source == null ? "0" : String.valueOf(request.source);
                results.add(r);
                if (results.size() == MAX_RESULTS) {
                    break;
                }
            }
        }
        response.code = 0;
        response.results = results.toArray(new SearchMsg.Results[0]);
        return DesUtils.desEncrypt(MessageNano.toByteArray(response), key);
    }

    /** The last eight digits of the time, XOR 0x1001111, as eight ASCII digits padded with '0'. */
    static byte[] requestKey(long time) {
        String digits = String.valueOf((time % 100000000L) ^ 0x1001111);
        StringBuilder sb = new StringBuilder();
        for (int i = digits.length(); i < 8; i++) {
            sb.append('0');
        }
        sb.append(digits.length() > 8 ? digits.substring(digits.length() - 8) : digits);
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
