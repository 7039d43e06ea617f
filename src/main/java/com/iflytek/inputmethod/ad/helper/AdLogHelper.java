/*
 * Builds the key/value maps for ad fetch, show, click and close op logs, which callers can pass to
 * the log upload. Each map carries an opcode and the scene. The fetch and show maps also record
 * the current network type, and optional fields are added only when they are non-empty.
 */
package com.iflytek.inputmethod.ad.helper;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.blc.entity.NetAdInfo;

import java.util.TreeMap;

public class AdLogHelper
{
    /**
     * Fetch log, opcode FT18001. When ret equals "fail", d_failure is failCode if non-zero;
     * otherwise it is the status code of rawInfo, which must then be a NetAdInfo, or "other" if
     * rawInfo is null. For example, fail with code 0 and no raw info gives d_failure "other". Any
     * other ret, null included, records d_type and a non-empty d_cost instead.
     */
    public static TreeMap<String, String> getAdGetLog(Context context, String ret,
            String pos, String type, String deliverCost,
            int failCode, Object rawInfo, String planId)
    {
        final TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("opcode", "FT18001");

        map.put("d_ret", ret);

        int netType = NetworkUtils.getNetSubType(context);
        String netName = NetworkUtils.NetworkType.getNetworkType(netType);

        map.put("d_net", netName);
        map.put("d_scene", pos);

        if (!TextUtils.equals(ret, "fail"))
        {
            map.put("d_type", type);

            if (!TextUtils.isEmpty(deliverCost))
            {
                map.put("d_cost", deliverCost);
            }
        }
        else
        {
            if (failCode != 0)
            {
                map.put("d_failure",
                        String.valueOf(failCode));
            }
            else
            {
                map.put("d_failure",
                        rawInfo == null
                                ? "other"
                                    : ((NetAdInfo) rawInfo)
                                            .getStatusCode());
            }
        }

        if (!TextUtils.isEmpty(planId))
        {
            map.put("d_planid", planId);
        }

        return map;
    }

    /**
     * Show log, opcode FT18002; d_type is always written, and d_cost is added only when ret is
     * "suc" and impCost is non-empty.
     */
    public static TreeMap<String, String> getAdShowLog(Context context,
            String ret, String pos, String type, String impCost, String planId)
    {
        final TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("opcode", "FT18002");
        map.put("d_ret", ret);

        int netType = NetworkUtils.getNetSubType(context);
        String netName = NetworkUtils.NetworkType.getNetworkType(netType);

        map.put("d_net", netName);
        map.put("d_scene", pos);
        map.put("d_type", type);

        if (TextUtils.equals(ret, "suc"))
        {
            if (!TextUtils.isEmpty(impCost))
            {
                map.put("d_cost", impCost);
            }
        }

        if (!TextUtils.isEmpty(planId))
        {
            map.put("d_planid", planId);
        }

        return map;
    }

    /**
     * The opcode comes from the caller, so one builder serves both click and close events; no
     * network or result fields are added.
     */
    public static TreeMap<String, String> getAdClickOrCloseLog(String op,
            String pos, String type, String planId)
    {
        final TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("opcode", op);
        map.put("d_scene", pos);
        map.put("d_type", type);

        if (!TextUtils.isEmpty(planId))
        {
            map.put("d_planid", planId);
        }

        return map;
    }
}
