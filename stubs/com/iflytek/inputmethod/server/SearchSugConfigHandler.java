/*
 * Stand-in for the operation server's getsearchsugconfig command (part of the local server
 * stand-in): answers the search-suggestion plans of data/searchsugconfig.properties, whose
 * plan.<n>.planid/type/showtype/config entries are the plans (config in plain text, encrypted here
 * as the client decrypts it) and timestamp the config's time stamp. A request that already holds
 * that time stamp gets no plans.
 */
package com.iflytek.inputmethod.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.common.util.security.DesUtils;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugConfigProtos;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SearchSugConfigHandler implements LocalServer.PbHandler {

    /** The key the client decrypts plan configs with (SearchSugProcessor). */
    private static final String CONFIG_KEY = "DES_KEY_PLACEHOLDER";

    @Override
    public byte[] handle(LocalServer server, byte[] requestBytes) throws IOException {
        SearchSugConfigProtos.QuerySugConfigRequest request =
                SearchSugConfigProtos.QuerySugConfigRequest.parseFrom(requestBytes);
        Properties data = server.loadProperties("searchsugconfig.properties");
        String timestamp = data.getProperty("timestamp", "");
        List<SearchSugConfigProtos.SugPlan> plans = new ArrayList<SearchSugConfigProtos.SugPlan>();
        for (int i = 0; !timestamp.equals(request.timestamp) && data.getProperty("plan." + i + ".planid") != null; i++) {
            SearchSugConfigProtos.SugPlan plan = new SearchSugConfigProtos.SugPlan();
            plan.planid = data.getProperty("plan." + i + ".planid");
            plan.type = data.getProperty("plan." + i + ".type", "");
            plan.showtype = data.getProperty("plan." + i + ".showtype", "");
            plan.config = DesUtils.encryptStr(data.getProperty("plan." + i + ".config", ""), CONFIG_KEY)
                    .getBytes(StandardCharsets.UTF_8);
            plans.add(plan);
        }
        SearchSugConfigProtos.QuerySugConfigResponse response = new SearchSugConfigProtos.QuerySugConfigResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "000000";
        response.base.desc = plans.size() + " plans";
        response.timestamp = timestamp;
        response.plans = plans.toArray(new SearchSugConfigProtos.SugPlan[0]);
        return MessageNano.toByteArray(response);
    }
}
