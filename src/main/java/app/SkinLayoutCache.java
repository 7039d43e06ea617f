/*
 * Holds per-layout drawing data in integer-keyed SparseArrays: drawable configs, int[] bounds,
 * regions and animation groups. Put methods fill these maps, and lookup methods search them from
 * the most specific key to broader ones. combineKey merges an outer and an inner id into one int
 * key, so writers and readers must pass matching index/keyId pairs. Elements and bounds each come
 * in a normal and an alt variant picked by a boolean flag, and bounds are further split at id
 * 10000 into small and large tables. scaleAll and rescale change stored objects and arrays in
 * place, and clearAll empties the maps but keeps their instances.
 */
package app;

import android.util.Pair;
import android.util.SparseArray;

import com.iflytek.inputmethod.depend.input.soundegg.SoundEggData;

public class SkinLayoutCache {

    /**
     * Keyed by combineKey(line, index), and written only when index > 0 and line >= 0.
     */
    private SparseArray<SkinInfo> regions;
    private SparseArray<DrawableConfig> altElements;
    private SparseArray<DrawableConfig> elements;
    private SparseArray<DrawableConfig> singleElements;
    /**
     * Outer key is either a plain keyId, an index, or combineKey(index, keyId); the inner key is
     * an element id or a virtual key id.
     */
    private SparseArray<SparseArray<DrawableConfig>> keyedElements;
    private SparseArray<SparseArray<DrawableConfig>> keyedAltElements;// primary key -> secondary key -> element
    private SoundEggData soundEggData;
    private LayoutConfig config;
    /**
     * Flat bounds for ids below 10000; rescale scales slots 0 and 1 of each array.
     */
    private SparseArray<int[]> bounds;
    /**
     * Flat bounds for ids of 10000 and above; copyFrom shares this map and its large siblings with
     * another cache.
     */
    private SparseArray<int[]> largeBounds;
    private SparseArray<SparseArray<int[]>> groupedBounds;        // primary key -> secondary key -> bounds
    private SparseArray<SparseArray<int[]>> groupedLargeBounds;
    private SparseArray<int[]> altBounds;
    private SparseArray<int[]> altLargeBounds;
    private SparseArray<SparseArray<int[]>> groupedAltBounds;
    private SparseArray<SparseArray<int[]>> groupedAltLargeBounds;

    private SegmentInfo layoutInfo;
    private boolean enabled = false;
    private float scale = 1.0f;

    private SparseArray<AnimationGroup3> gestures;
    private SparseArray<SparseArray<AnimationGroup3>> keyedGestures;
    /**
     * mainKey -> each id from an AnimationGroup3's getIds() -> that same group, filled by
     * putGestureRegion.
     */
    private SparseArray<SparseArray<AnimationGroup3>> gestureByKey;

    /**
     * Searches three group levels in order and stops at the first hit. First the combined (index,
     * keyId) group, then the keyId group, trying id and then virtualKeyId in each. Last, the plain
     * index group, looked up only by virtualKeyId. For example, with keyId 5 and index 2 it checks
     * group 131077, then group 5, then group 2. The returned pair carries the group key where the
     * hit was found. Returns null when the store is absent or nothing matches.
     */
    public Pair<DrawableConfig, Integer> findElement(int id, int index, int keyId, int virtualKeyId, boolean alt) {
        SparseArray<SparseArray<DrawableConfig>> store;
        if (alt){
            store = keyedAltElements;
        }else{
            store = keyedElements;
        }
        if (store != null) {
            DrawableConfig holder = null;
            int groupId = -1;
            // 找第一层
            if (keyId != -1) {
                // 找第二层
                if (index != -1) {
                    // Both parts are set here, so this is index << 16 | keyId.
                    groupId = combineKey(index, keyId);
                    SparseArray<DrawableConfig> possible = store.get(groupId);
                    if (possible != null) {
                        holder = possible.get(id);
                        if(holder == null){
                            holder = possible.get(virtualKeyId);
                        }
                    }
                }

                // 找第一层second
                if (holder == null) {
                    // Falls back to the group stored under the bare keyId, as written by
                    // putKeyedElement or putNestedElement with index -1.
                    groupId = keyId;
                    SparseArray<DrawableConfig> possible = store.get(groupId);
                    if (possible != null) {
                        holder = possible.get(id);
                        if(holder == null){
                            holder = possible.get(virtualKeyId);
                        }
                    }
                }
            }

            //2 3层key关系
            if (holder == null && index != -1 && virtualKeyId != -1) {
                groupId = index;
                SparseArray<DrawableConfig> possible = store.get(groupId);
                if (possible != null) {
                    holder = possible.get(virtualKeyId);
                }
            }

            if (holder != null) {
                // Marks the found config in place, so the caller's copy and the stored one stay
                // the same object.
                holder.setType(1);
                return new Pair<>(holder, groupId);
            }
        }
        return null;
    }

    public SparseArray<DrawableConfig> getElements(boolean alt) {
        if (alt) {
            return altElements;
        }
        return elements;
    }

    /**
     * append is cheapest when ids arrive in increasing order, but SparseArray still places
     * out-of-order ids correctly. A repeated id replaces the earlier config.
     */
    public void putElement(int id, DrawableConfig holder, boolean tryConstEffect) {
        if (tryConstEffect) {
            if (altElements == null) {
                altElements = new SparseArray<>();
            }
            altElements.append(id, holder);
        } else {
            if (elements == null) {
                elements = new SparseArray<>();
            }
            elements.append(id, holder);
        }
    }

    /**
     * keyId is used as the group key as-is, which matches the second lookup level in findElement.
     */
    public void putKeyedElement(int keyId, int id, DrawableConfig holder, boolean tryConstEffect) {
        SparseArray<SparseArray<DrawableConfig>> store;
        if (tryConstEffect) {
            if (keyedAltElements == null) {
                keyedAltElements = new SparseArray<>();
            }
            store = keyedAltElements;
        } else {
            if (keyedElements == null) {
                keyedElements = new SparseArray<>();
            }
            store = keyedElements;
        }
        SparseArray<DrawableConfig> possible = store.get(keyId);
        if (possible == null) {
            possible = new SparseArray<>();
            store.append(keyId, possible);
        }
        possible.append(id, holder);
    }

    /**
     * Entries with keyId == -1 are dropped without effect. When index is -1 the group key is the
     * bare keyId, the same as putKeyedElement.
     */
    public void putNestedElement(int index, int keyId, int id, DrawableConfig holder, boolean alt) {
        SparseArray<SparseArray<DrawableConfig>> store;
        if (alt) {
            if (keyedAltElements == null) {
                keyedAltElements = new SparseArray<>();
            }
            store = keyedAltElements;
        } else {
            if (keyedElements == null) {
                keyedElements = new SparseArray<>();
            }
            store = keyedElements;
        }
        if (keyId != -1) {
            int groupId = keyId;
            if (index != -1) {
                groupId = combineKey(index, keyId);
            }
            SparseArray<DrawableConfig> possible = store.get(groupId);
            if (possible == null) {
                possible = new SparseArray<>();
                store.append(groupId, possible);
            }
            possible.append(id, holder);
        }
    }

    /**
     * Scales every element map, including each inner group of the keyed maps and the single
     * elements, by scaleX/scaleY. Gestures are scaled by the separate scaleMore factor. Values are
     * multiplied in place, so calling this twice applies the factors twice.
     */
    public void scaleAll(float scaleX, float scaleY, float scaleMore) {
        if (Float.floatToRawIntBits(scaleX) != 1 && Float.floatToRawIntBits(scaleY) != 1) {
            scaleElements(elements, scaleX, scaleY);
            scaleElements(altElements, scaleX, scaleY);
            if (keyedElements != null) {
                for (int i = 0; i < keyedElements.size(); i++) {
                    SparseArray<DrawableConfig> holders = keyedElements.valueAt(i);
                    scaleElements(holders, scaleX, scaleY);
                }
            }
            if (keyedAltElements != null) {
                for (int i = 0; i < keyedAltElements.size(); i++) {
                    SparseArray<DrawableConfig> holders = keyedAltElements.valueAt(i);
                    scaleElements(holders, scaleX, scaleY);
                }
            }
            scaleElements(singleElements, scaleX, scaleY);
            scaleGestures(scaleMore);
        }
    }

    private void scaleGestures(float scale) {
        if (gestures != null) {
            int size = gestures.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    AnimationGroup3 holder = gestures.valueAt(i);
                    if (holder != null) {
                        // Each non-null gesture group gets the same factor; null slots are
                        // skipped.
                        holder.applyProgress(scale);
                    }
                }
            }
        }
    }

    /**
     * Text sizes and ColorStateConfig sub-types use only scaleX and are truncated to int. For
     * example, 25 * 0.5 gives 12, not 13. Zero or negative values are left untouched. Image
     * configs get both factors.
     */
    private void scaleElements(SparseArray<DrawableConfig> pairs, float scaleX, float scaleY) {
        if (pairs != null) {
            int size = pairs.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    DrawableConfig holder = pairs.valueAt(i);
                    if (holder instanceof TextPropertiesData) {
                        TextPropertiesData textInfo = (TextPropertiesData) holder;
                        int textSize = textInfo.getTextSize();
                        if (textSize > 0) {
                            textInfo.setTextSize((int) (textSize * scaleX));
                        }
                    } else if (holder instanceof ColorStateConfig) {
                        ColorStateConfig config = (ColorStateConfig) holder;
                        float textSize = config.getSubType();
                        if (textSize > 0) {
                            config.setSubType((int) (textSize * scaleX));
                        }
                    } else if (holder instanceof ImageNameData) {
                        ((ImageNameData) holder).applyScale(scaleX, scaleY);
                    }
                }
            }
        }
    }

    /**
     * Scales the first two slots of every stored bounds array by theWidth / oldWidth, across the
     * flat, large, grouped and alt maps. For example, oldWidth "1080" and theWidth 720 give a
     * factor of about 0.667, so [300, 150] becomes [200, 100]. A null oldWidth, a parsed width of
     * 0, or an unchanged width leaves everything as is. A non-numeric string makes Integer.valueOf
     * throw NumberFormatException.
     */
    public void rescale(int theWidth, String oldWidth) {
        int width = 0;
        if (oldWidth != null) {
            width = Integer.valueOf(oldWidth);
        }

        if (width != 0 && width != theWidth) {
            // The float multiply keeps the ratio fractional; integer division would give 0 when
            // shrinking.
            float scale = theWidth * 1F / width;
            if (bounds != null) {
                int size = bounds.size();
                if (size > 0) {
                    // Arrays are edited in place, so every holder of these arrays sees the new
                    // values. Each array needs at least two slots.
                    for (int i = 0; i < size; i++) {
                        int[] key = bounds.valueAt(i);
                        key[0] = (int) (key[0] * scale);
                        key[1] = (int) (key[1] * scale);
                    }
                }
            }

            if (altBounds != null) {
                int size = altBounds.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        int[] key = altBounds.valueAt(i);
                        key[0] = (int) (key[0] * scale);
                        key[1] = (int) (key[1] * scale);
                    }
                }
            }

            if (largeBounds != null) {
                int size = largeBounds.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        int[] key = largeBounds.valueAt(i);
                        key[0] = (int) (key[0] * scale);
                        key[1] = (int) (key[1] * scale);
                    }
                }
            }

            if (altLargeBounds != null) {
                int size = altLargeBounds.size();
                if(size > 0) {
                    for (int i = 0; i < size; i++) {
                        int[] key = altLargeBounds.valueAt(i);
                        key[0] = (int) (key[0] * scale);
                        key[1] = (int) (key[1] * scale);
                    }
                }
            }

            if (groupedBounds != null) {
                int size = groupedBounds.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        // Null inner groups are skipped, but each stored array inside a group is
                        // assumed non-null.
                        SparseArray<int[]> innerBounds = groupedBounds.valueAt(i);
                        if (innerBounds != null) {
                            for (int j = 0; j < innerBounds.size(); j++) {
                                int[] key = innerBounds.valueAt(j);
                                key[0] = (int) (key[0] * scale);
                                key[1] = (int) (key[1] * scale);
                            }
                        }
                    }
                }
            }

            if (groupedAltBounds != null) {
                int size = groupedAltBounds.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        SparseArray<int[]> innerBounds = groupedAltBounds.valueAt(i);
                        if (innerBounds != null) {
                            for (int j = 0; j < innerBounds.size(); j++) {
                                int[] key = innerBounds.valueAt(j);
                                key[0] = (int) (key[0] * scale);
                                key[1] = (int) (key[1] * scale);
                            }
                        }
                    }
                }
            }

            if (groupedLargeBounds != null) {
                int size = groupedLargeBounds.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        SparseArray<int[]> innerBounds = groupedLargeBounds.valueAt(i);
                        if (innerBounds != null) {
                            for (int j = 0; j < innerBounds.size(); j++) {
                                int[] key = innerBounds.valueAt(j);
                                key[0] = (int) (key[0] * scale);
                                key[1] = (int) (key[1] * scale);
                            }
                        }
                    }
                }
            }
            if (groupedAltLargeBounds != null) {
                int size = groupedAltLargeBounds.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        SparseArray<int[]> innerBounds = groupedAltLargeBounds.valueAt(i);
                        if (innerBounds != null) {
                            for (int j = 0; j < innerBounds.size(); j++) {
                                int[] key = innerBounds.valueAt(j);
                                key[0] = (int) (key[0] * scale);
                                key[1] = (int) (key[1] * scale);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Ids below 10000 go to the small table and the rest to the large one. getBounds uses the same
     * split, so an id is always read from the table it was written to. put replaces any earlier
     * array for the id.
     */
    public void putBounds(int id, int[] info, boolean tryConstEffect) {
        SparseArray<int[]> store;
        if (tryConstEffect) {
            if (id < 10000) {
                if (altBounds == null) {
                    altBounds = new SparseArray<>();
                }
                store = altBounds;
            } else {
                if (altLargeBounds == null) {
                    altLargeBounds = new SparseArray<>();
                }
                store = altLargeBounds;
            }
        } else {
            if (id < 10000) {
                if (bounds == null) {
                    bounds = new SparseArray<>();
                }
                store = bounds;
            } else {
                if (largeBounds == null) {
                    largeBounds = new SparseArray<>();
                }
                store = largeBounds;
            }

        }
        store.put(id, info);
    }

    public void putRegion(int index, int line, SkinInfo region) {
        if (index > 0 && line >= 0) {
            if (regions == null) {
                regions = new SparseArray<>();
            }
            regions.put(combineKey(line, index), region);
        }
    }

    public SkinInfo getRegion(int index, int line) {
        return index > 0 && line >= 0 && regions != null ? regions.get(combineKey(line, index)) : null;
    }

    public void putSingleElement(int id, DrawableConfig holder) {
        if(singleElements == null){
            singleElements = new SparseArray<>();
        }
        // The type is set when the element is stored, unlike keyed elements, which get it only
        // when findElement returns them.
        holder.setType(1);
        singleElements.put(id, holder);
    }

    public DrawableConfig getSingleElement(int id ) {
        return singleElements == null ? null : singleElements.get(id);
    }

    /**
     * Empties each map but keeps its instance, so maps shared through copyFrom are emptied for the
     * other cache too. The scalar state goes back to its defaults.
     */
    public void clearAll() {
        if (elements != null) {
            elements.clear();
        }
        if (keyedElements != null) {
            keyedElements.clear();
        }
        if (altElements != null) {
            altElements.clear();
        }
        if (keyedAltElements != null) {
            keyedAltElements.clear();
        }
        if (bounds != null) {
            bounds.clear();
        }
        if (altBounds != null) {
            altBounds.clear();
        }
        if (groupedBounds != null) {
            groupedBounds.clear();
        }
        if (groupedAltBounds != null) {
            groupedAltBounds.clear();
        }

        if (largeBounds != null) {
            largeBounds.clear();
        }
        if (altLargeBounds != null) {
            altLargeBounds.clear();
        }
        if (groupedLargeBounds != null) {
            groupedLargeBounds.clear();
        }
        if (groupedAltLargeBounds != null) {
            groupedAltLargeBounds.clear();
        }

        if (regions != null) {
            regions.clear();
        }

        if (singleElements != null) {
            singleElements.clear();
        }

        if (gestures != null) {
            gestures.clear();
        }
        if (keyedGestures != null) {
            keyedGestures.clear();
        }
        if (gestureByKey != null) {
            gestureByKey.clear();
        }

        soundEggData = null;
        config = null;
        layoutInfo = null;
        enabled = false;
        scale = 1.0f;
    }

    /**
     * The group key is the bare keyId. getBounds tries that key only when a non-negative index is
     * also passed.
     */
    public void putGroupedBounds(int keyId, int id, int[] bound, boolean tryConstEffect) {
        SparseArray<SparseArray<int[]>> store;
        if (tryConstEffect) {
            if (id < 10000) {
                if (groupedAltBounds == null) {
                    groupedAltBounds = new SparseArray<>();
                }
                store = groupedAltBounds;
            } else {
                if (groupedAltLargeBounds == null) {
                    groupedAltLargeBounds = new SparseArray<>();
                }
                store = groupedAltLargeBounds;
            }
        } else {
            if (id < 10000) {
                if (groupedBounds == null) {
                    groupedBounds = new SparseArray<>();
                }
                store = groupedBounds;
            } else {
                if (groupedLargeBounds == null) {
                    groupedLargeBounds = new SparseArray<>();
                }
                store = groupedLargeBounds;
            }
        }

        SparseArray<int[]> possible = store.get(keyId);
        if (possible == null) {
            possible = new SparseArray<>();
            store.put(keyId, possible);
        }
        possible.put(id, bound);
    }

    public void putNestedBounds(int index, int keyId, int id, int[] bound, boolean tryConstEffect) {
        SparseArray<SparseArray<int[]>> store;
        if (tryConstEffect) {
            if (id < 10000) {
                if (groupedAltBounds == null) {
                    groupedAltBounds = new SparseArray<>();
                }
                store = groupedAltBounds;
            } else {
                if (groupedAltLargeBounds == null) {
                    groupedAltLargeBounds = new SparseArray<>();
                }
                store = groupedAltLargeBounds;
            }
        } else {
            if (id < 10000) {
                if (groupedBounds == null) {
                    groupedBounds = new SparseArray<>();
                }
                store = groupedBounds;
            } else {
                if (groupedLargeBounds == null) {
                    groupedLargeBounds = new SparseArray<>();
                }
                store = groupedLargeBounds;
            }
        }

        // With keyId -1 the group is the bare index, which is the third level getBounds checks.
        // With index -1 combineKey returns keyId unchanged.
        int groupId = index;
        if (keyId != -1) {
            groupId = combineKey(index, keyId);
        }
        SparseArray<int[]> possible = store.get(groupId);
        if (possible == null) {
            possible = new SparseArray<>();
            store.put(groupId, possible);
        }
        possible.put(id, bound);
    }

    /**
     * Picks the normal or alt tables and the small or large tables from the flags and id. It then
     * tries the combined (index, keyId) group, the keyId group and the index group in turn. If
     * none of these holds the id, it falls back to the flat map.
     */
    public int[] getBounds(int index, int keyId, int id, boolean tryConstEffect) {
        SparseArray<SparseArray<int[]>> store;
        SparseArray<int[]> normal;
        if (tryConstEffect) {
            if (id < 10000) {
                store = groupedAltBounds;
                normal = altBounds;
            } else {
                store = groupedAltLargeBounds;
                normal = altLargeBounds;
            }
        } else {
            if (id < 10000) {
                store = groupedBounds;
                normal = bounds;
            } else {
                store = groupedLargeBounds;
                normal = largeBounds;
            }
        }
        int[] value = null;
        if (store != null) {
            int groupId = keyId;
            SparseArray<int[]> possible = null;
            // The keyId group is reached only inside this branch, so a call with index -1 never
            // consults groups written by putGroupedBounds.
            if (keyId != -1 && index != -1) {
                groupId = combineKey(index, keyId);
                possible = store.get(groupId);
                if(possible == null){
                    groupId = keyId;
                    possible = store.get(groupId);
                }
            }
            //2 3层key关系
            if (possible == null && index != -1) {
                groupId = index;
                possible = store.get(groupId);
            }

            // The search stops at the first group that exists, even if that group lacks this id.
            // The flat map below is the only further fallback.
            if (possible != null) {
                value = possible.get(id);
            }
        }
        return value == null && normal != null ? normal.get(id) : value;
    }

    // packs the outer key into the upper 16 bits when present
    private int combineKey(int k, int subK) {
        if (k != -1) {
            return k << 16 | subK;
        }
        return subK;
    }

    /**
     * Returns only the small-id tables. Large ids are reachable through getBounds alone.
     */
    public SparseArray<int[]> getBoundsMap(boolean alt) {
        return alt ? altBounds : bounds;
    }

    public SparseArray<SparseArray<int[]>> getGroupedBounds(boolean alt) {
        return alt ? groupedAltBounds : groupedBounds;
    }

    public void setConfig(LayoutConfig config) {
        this.config = config;
    }

    public void setSoundEggData(SoundEggData soundEggData) {
        this.soundEggData = soundEggData;
    }

    public LayoutConfig getConfig() {
        return config;
    }

    public SoundEggData getSoundEggData() {
        return soundEggData;
    }

    public void setLayoutInfo(SegmentInfo layoutInfo) {
        this.layoutInfo = layoutInfo;
    }

    public SegmentInfo getLayoutInfo() {
        return layoutInfo;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void putGesture(int id, AnimationGroup3 info) {
        if (gestures == null) {
            gestures = new SparseArray<>();
        }

        gestures.put(id, info);
    }

    /**
     * Passing index -1 makes the group key the bare id, so getNestedGesture finds it through its
     * fallback lookup.
     */
    public void putKeyedGesture(int id, int nestId, AnimationGroup3 info) {
        putNestedGesture(-1, id, nestId, info);
    }

    /**
     * Groups are keyed by combineKey(index, id), the same key getNestedGesture tries first. A
     * repeated nestId replaces the earlier group.
     */
    public void putNestedGesture(int index, int id, int nestId, AnimationGroup3 info) {
        if (keyedGestures == null) {
            keyedGestures = new SparseArray<>();
        }

        int groupId = combineKey(index, id);
        SparseArray<AnimationGroup3> target = keyedGestures.get(groupId);

        if (target == null) {
            target = new SparseArray<>();
            keyedGestures.put(groupId, target);
        }
        target.put(nestId, info);
    }

    /**
     * Registers info under mainKey once for every id it reports. A null info, or one with null or
     * empty ids, adds nothing. A later group with an overlapping id replaces the earlier one for
     * that id.
     */
    public void putGestureRegion(int mainKey, AnimationGroup3 info) {
        if (info != null) {
            int[] ids = info.getIds();
            if (ids != null && ids.length != 0) {
                if (gestureByKey == null) {
                    gestureByKey = new SparseArray<>();
                }
                // put key by key
                SparseArray<AnimationGroup3> keyedList = gestureByKey.get(mainKey);
                if (keyedList == null) {
                    keyedList = new SparseArray<>();
                    gestureByKey.put(mainKey, keyedList);
                }

                for (int key : ids) {
                    keyedList.put(key, info);
                }
            }
        }
    }

    /**
     * Returns null when no group was registered for this key under mainKey.
     */
    AnimationGroup3 getGestureByKey(int key, int mainKey) {
        AnimationGroup3 target = null;
        if (gestureByKey != null) {
            SparseArray<AnimationGroup3> pairs = gestureByKey.get(mainKey);
            if (pairs != null) {
                target = pairs.get(key);
            }
        }
        return target;
    }

    /**
     * With id == -1 only the flat gesture map is read. Otherwise it tries the combined (index, id)
     * group and, only when that group is absent, the bare id group. It then falls back to the flat
     * map. If the combined group exists but lacks nestId, the bare id group is skipped and the
     * flat map is read next.
     */
    AnimationGroup3 getNestedGesture(int index, int id, int nestId) {
        if (id == -1) {
            return gestures == null ? null : gestures.get(nestId);
        } else {
            AnimationGroup3 gesture = null;
            if (keyedGestures != null) {
                SparseArray<AnimationGroup3> target = keyedGestures.get(combineKey(index, id));
                if (target != null) {
                    gesture = target.get(nestId);
                } else {
                    SparseArray<AnimationGroup3> altList = keyedGestures.get(id);
                    if (altList != null) {
                        gesture = altList.get(nestId);
                    }
                }
            }
            if (gesture == null && gestures != null) {
                gesture = gestures.get(nestId);
            }
            return gesture;
        }
    }

    /**
     * Copies only the four large-id bounds map references, not their contents. Later rescale or
     * clearAll calls on either cache change these arrays for both. A null source leaves this cache
     * unchanged.
     */
    public void copyFrom(SkinLayoutCache mCache) {
        if (mCache != null) {
            largeBounds = mCache.largeBounds;
            groupedLargeBounds = mCache.groupedLargeBounds;
            altLargeBounds = mCache.altLargeBounds;
            groupedAltLargeBounds = mCache.groupedAltLargeBounds;
        }
    }
}
