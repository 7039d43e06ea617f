/*
 * Static helpers for the local recognizer that keep no state and can be called in any order. They
 * tell whether a scene type is an SMS scene, pull the first usable text out of a list of
 * recognition results, and map a scene type and VIP level to a model resource name. The four scene
 * codes that isSmsSceneType accepts (19, 20, 23 and 24) each map in getModelName to an sms-family
 * model name.
 */
package app;

import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;
import com.iflytek.inputmethod.depend.input.aitalk.entities.Slot;

import java.util.ArrayList;
import java.util.List;

public class AitalkHelper {

    /**
     * 判断是否为短信模型
     *
     * @param sceneType 场景类型
     * @return true 短信模型
     */
    public static boolean isSmsSceneType(final int sceneType) {
        // Only scene codes 19, 20, 23 and 24 give true; every other value, negative ones included,
        // gives false.
        boolean isSms = false;
        switch (sceneType) {
            case 19:
            case 20:
            case 23:
            case 24:
                isSms = true;
                break;
            default:
                isSms = false;
                break;
        }
        return isSms;
    }

    /**
     * 解析出阿尔泰的识别结果
     *
     * @param aitalkResults 阿尔泰结果集
     * @return string
     */
    public static String extractFirstResultText(final ArrayList<AitalkResult> aitalkResults) {
        // A null or empty list gives null without any scan.
        if (aitalkResults == null || aitalkResults.isEmpty()) {
            return null;
        }
        // Results are scanned in order and the first one that still has usable text after
        // filtering wins. Null results and null slot lists are skipped, so a later result can
        // supply the text.
        for (AitalkResult aitalkResult : aitalkResults) {
            if (aitalkResult != null) {
                // The filtering below removes slots from this result's own list, so the caller's
                // results are changed in place.
                final List<Slot> slotItemList = aitalkResult.mSlotList;
                if (slotItemList != null) {
                    // 去掉文本为"<s>"或以"</s>"结尾的槽
                    for (int i = slotItemList.size() - 1; i >= 0; i--) {
                        // A slot whose mItemTexts is null or empty is kept. Only its first
                        // entry decides removal.
                        final String[] itemTexts = slotItemList.get(i).mItemTexts;
                        final String aitalkResultText = itemTexts != null && itemTexts.length > 0 ? itemTexts[0] : null;
                        if (aitalkResultText != null
                                && (aitalkResultText.equals("<s>") || aitalkResultText.endsWith("</s>"))) {
                            // The loop walks from the end so that removing index i does not shift
                            // the indices still to be visited.
                            slotItemList.remove(i);
                        }
                    }

                    // Only the first remaining slot's first text is returned. For example, slots
                    // "<s>", "hello", "</s>" leave just "hello", which is returned. If that first
                    // slot has null or empty texts, the scan moves on to the next result, not to
                    // the next slot.
                    if (slotItemList.size() > 0) {
                        final String[] texts = slotItemList.get(0).mItemTexts;
                        if (texts != null && texts.length > 0) {
                            return texts[0];
                        }
                    }
                }
            }
        }

        // Reached when no result yields text.
        return null;
    }

    /**
     * 根据场景类型获取模型资源名称
     */
    public static String getModelName(int scentType, int vipLevel) {
        // The default applies to any code with no case below, such as 28, 32 or a negative value.
        String modelName = "sms16k";
        switch (scentType) {
            case 0:
                // VIP levels 2 and 3 get the vip model, and any other level gets the plain one.
                // Scenes 19, 23 and 24 use the same rule, so scene 0 with vipLevel 1 gives
                // "sms16k".
                modelName = (vipLevel == 2 || vipLevel == 3
                        ? "sms-vip16k"
                        : "sms16k");
                break;
            case 4:
                modelName = "henanese16k";
                break;
            case 12:
                modelName = "minnanese16k";
                break;
            case 13:
                modelName = "shanxinese16k";
                break;
            case 1:
                modelName = "cantonese16k";
                break;
            case 2:
                modelName = "sms-en16k";
                break;
            case 7:
                modelName = "changshanese16k";
                break;
            case 5:
                modelName = "dongbeiese16k";
                break;
            case 25:
                modelName = "gansunese16k";
                break;
            case 17:
                modelName = "guizhounese16k";
                break;
            case 3:
                modelName = "lmz16k";
                break;
            case 14:
                modelName = "nankinese16k";
                break;
            case 26:
                modelName = "ningxianese16k";
                break;
            case 11:
                modelName = "nanchangnese16k";
                break;
            case 16:
                modelName = "shanghainese16k";
                break;
            case 8:
                modelName = "shandongnese16k";
                break;
            case 29:
                modelName = "taiwanese16k";
                break;
            case 15:
                modelName = "taiyuanese16k";
                break;
            case 6:
                modelName = "tianjinese16k";
                break;
            case 27:
                modelName = "wanbeinese16k";
                break;
            case 9:
                modelName = "wuhanese16k";
                break;
            case 21:
                modelName = "yunnanese16k";
                break;
            case 10:
                modelName = "hefeinese16k";
                break;
            case 18:
                modelName = "hakkanese16k";
                break;
            case 19:
                modelName = (vipLevel == 2 || vipLevel == 3
                        ? "sms-vip16k"
                        : "sms16k");
                break;
            case 20:
                modelName = "sms-en16k";
                break;
            case 22:
                modelName = "hebeinese16k";
                break;
            case 30:
                modelName = "gray16k";
                break;
            // Scene 31 always gives the plain model and scene 33 always gives the vip model,
            // whatever vipLevel holds.
            case 31:
                modelName = "sms16k";
                break;
            case 33:
                modelName = "sms-vip16k";
                break;
            case 23:
                modelName = (vipLevel == 2 || vipLevel == 3
                        ? "sms-vip16k"
                        : "sms16k");
                break;
            case 24:
                modelName = (vipLevel == 2 || vipLevel == 3
                        ? "sms-vip16k"
                        : "sms16k");
                break;
        }

        return modelName;
    }
}
