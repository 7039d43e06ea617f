/*
 * Stand-in for the ad server's getad command (part of the local server stand-in): the ads of the
 * request's act id from data/ads.properties, one ad a number n, each field of GetAdProtos.AdItem
 * under <actId>.<n>.<field> (for example 1001.0.action=1, 1001.0.actionParam=http://...).
 * Every ad gets the request's trace id as its session id. No ads for the act id: an answer with
 * no ads.
 */
package com.iflytek.inputmethod.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.ad.nano.GetAdProtos;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class AdHandler implements LocalServer.PbHandler {

    @Override
    public byte[] handle(LocalServer server, byte[] requestBytes) throws IOException {
        GetAdProtos.AdRequest request = GetAdProtos.AdRequest.parseFrom(requestBytes);
        Properties data = server.loadProperties("ads.properties");
        List<GetAdProtos.AdItem> ads = new ArrayList<GetAdProtos.AdItem>();
        for (int n = 0; hasAd(data, request.actId + "." + n + "."); n++) {
            GetAdProtos.AdItem ad = new GetAdProtos.AdItem();
            fill(ad, data, request.actId + "." + n + ".");
            if (request.base != null) {
                ad.sessionId = request.base.traceId;
            }
            ads.add(ad);
        }
        GetAdProtos.AdResponse response = new GetAdProtos.AdResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "000000";
        response.base.desc = ads.size() + " ads";
        response.ads = ads.toArray(new GetAdProtos.AdItem[0]);
        return MessageNano.toByteArray(response);
    }

    private static boolean hasAd(Properties data, String prefix) {
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static void fill(GetAdProtos.AdItem ad, Properties data, String prefix) {
        for (Field field : GetAdProtos.AdItem.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            String value = data.getProperty(prefix + field.getName());
            if (value == null) {
                continue;
            }
            try {
                if (field.getType() == int.class) {
                    field.setInt(ad, Integer.parseInt(value.trim()));
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(ad, Boolean.parseBoolean(value.trim()));
                } else if (field.getType() == String.class) {
                    field.set(ad, value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(prefix + field.getName() + ": " + value, e);
            }
        }
    }
}
