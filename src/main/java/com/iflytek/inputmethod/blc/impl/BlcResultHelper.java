/*
 * Builds a result entity from an operation-server XML answer in two stages. XmlUtils.parseResult
 * first gives a flat map of values, then a type-specific step builds the entity, for config and
 * notices from a second parse of the full text through XmlParser. After that step, obtain copies
 * status, success flag and description from the flat map onto every result except one returned by
 * OperationResultFactory. A RuntimeException in the type step turns the whole answer into null.
 */
package com.iflytek.inputmethod.blc.impl;

import android.text.TextUtils;

import app.OperationResultFactory;

import com.iflytek.common.util.data.XmlUtils;
import com.iflytek.common.util.data.pullxml.XmlElement;
import com.iflytek.common.util.data.pullxml.XmlParser;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.AdapterResultInfo;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.CallerInfo;
import com.iflytek.inputmethod.blc.entity.NotifyItem;
import com.iflytek.inputmethod.depend.notice.api.entity.NotifyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the XML text answers of the operation server into result entities by request type:
 * 36 client config (AdapterResultInfo), 20 notices (NotifyInfo), 58 caller (CallerInfo), any
 * other known type as OperationResultFactory parses it; other types get a plain BasicInfo with
 * the answer's status. Every answer carries &lt;status&gt; ("000000" is success) and
 * &lt;descinfo&gt;. Config and URL entries are &lt;item key=".." value=".."/&gt; elements of
 * &lt;ctrls&gt;, &lt;urls&gt; and &lt;adapters&gt;; notices are &lt;notice&gt; elements of
 * &lt;notices&gt; whose attributes are msgid, typeid, showid, title, prompt, picurl and openurl.
 */
public class BlcResultHelper {

    private static final String TAG = "BlcResultHelper";

    /**
     * @return null when the answer is empty or not XML
     */
    public static BasicInfo obtain(int type, String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        // A null map means the text could not be read, and every type then gets null rather than a
        // BasicInfo.
        HashMap<String, String> values = XmlUtils.parseResult(result);
        if (values == null) {
            return null;
        }
        BasicInfo info;
        try {
            switch (type) {
                case 36:
                    info = parseAdapter(result, values);
                    break;
                case 20:
                    info = parseNotify(result);
                    break;
                case 58:
                    CallerInfo callerInfo = new CallerInfo();
                    // The caller value comes from the flat map; when the key is missing it is
                    // null.
                    callerInfo.setCaller(values.get("caller"));
                    info = callerInfo;
                    break;
                default:
                    // A result from the factory is returned at once and skips the status step
                    // below. Only a null from the factory leads to the plain BasicInfo.
                    info = OperationResultFactory.parseOperationResult(type, result);
                    if (info != null) {
                        return info;
                    }
                    info = new BasicInfo();
                    break;
            }
        } catch (RuntimeException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "type " + type + " not parsed: " + e);
            }
            // A RuntimeException from any branch, for example while walking the XML tree, gives
            // null, so callers see a broken answer the same way as an empty one.
            return null;
        }
        String status = values.get("status");
        info.setStatusCode(status);
        // SUCCESS_CODE.equals(status) treats a missing status (null) as failure instead of
        // throwing.
        info.setSuccessful(BasicInfo.SUCCESS_CODE.equals(status));
        info.setDesc(values.get("descinfo"));
        return info;
    }

    private static AdapterResultInfo parseAdapter(String result, HashMap<String, String> values) {
        AdapterResultInfo info = new AdapterResultInfo();
        info.setCaller(values.get("caller"));
        XmlElement root = XmlParser.parse(result).getRoot();
        Map<String, String> ctrls = items(root, "ctrls");
        if (ctrls != null) {
            Map<String, Integer> ints = new HashMap<String, Integer>();
            for (Map.Entry<String, String> entry : ctrls.entrySet()) {
                try {
                    // Integer.valueOf does not trim. "5" is kept as 5, while " 5" or "on" is
                    // dropped together with its key.
                    ints.put(entry.getKey(), Integer.valueOf(entry.getValue()));
                } catch (NumberFormatException e) {
                    // a config switch is a number; others are left out
                }
            }
            List<Map<String, Integer>> list = new ArrayList<Map<String, Integer>>();
            // Each group map is wrapped in a one-element list, which is the shape the
            // AdapterResultInfo setters take.
            list.add(ints);
            info.setCtrlParams(list);
        }
        Map<String, String> urls = items(root, "urls");
        // A group that is present but has no items still gives an empty map, so the setter is
        // called. Only a missing group leaves the setter uncalled.
        if (urls != null) {
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            list.add(urls);
            info.setStringUrls(list);
        }
        Map<String, String> adapters = items(root, "adapters");
        if (adapters != null) {
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            list.add(adapters);
            info.setAdapterParams(list);
        }
        return info;
    }

    private static Map<String, String> items(XmlElement root, String group) {
        if (root == null) {
            return null;
        }
        List<XmlElement> groups = root.getSubElement(group);
        if (groups == null || groups.isEmpty()) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        // Only the first element with the group's name is read; later groups of the same name are
        // ignored. Items without a key are skipped, and a repeated key keeps the last value.
        List<XmlElement> items = groups.get(0).getSubElement("item");
        if (items != null) {
            for (XmlElement item : items) {
                String key = item.getAttribute("key");
                if (key != null) {
                    map.put(key, item.getAttribute("value"));
                }
            }
        }
        return map;
    }

    private static NotifyInfo parseNotify(String result) {
        NotifyInfo info = new NotifyInfo();
        XmlElement root = XmlParser.parse(result).getRoot();
        // A missing notices group or notice list gives an empty NotifyInfo, which obtain still
        // fills with the status.
        List<XmlElement> groups = root == null ? null : root.getSubElement("notices");
        if (groups == null || groups.isEmpty()) {
            return info;
        }
        List<XmlElement> notices = groups.get(0).getSubElement("notice");
        if (notices == null) {
            return info;
        }
        for (XmlElement element : notices) {
            NotifyItem item = new NotifyItem();
            // Numeric attributes go through toInt, so a missing or non-numeric id becomes 0
            // instead of failing the whole answer.
            item.setMsgId(toInt(element.getAttribute("msgid")));
            item.setTypeId(toInt(element.getAttribute("typeid")));
            item.setShowId(toInt(element.getAttribute("showid")));
            item.setTitle(element.getAttribute("title"));
            item.setPrompt(element.getAttribute("prompt"));
            item.setPicUrl(element.getAttribute("picurl"));
            item.setOpenUrl(element.getAttribute("openurl"));
            info.addSubItem(item);
        }
        return info;
    }

    private static int toInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Trims first, unlike the ctrls parsing: " 12 " gives 12, while "12a" gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
