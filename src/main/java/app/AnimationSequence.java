/*
 * Groups animation nodes so they can be drawn, sized and driven as one. Each node is indexed
 * twice: under every AnimationEvent key its getGridObjects returns, and under the level from
 * getAnimationCount. handleKey routes an event to the nodes under that key, while draw, setBounds
 * and setRenderer walk the level index from minLevel up to maxLevel. The sequence registers itself
 * as each node's animator listener and counts running animations, so its own listener hears one
 * start when the first animation begins and one end when the last finishes. Both indexes are built
 * lazily by addElement, which cloneWithOffset and copyElementsTo also feed nodes through.
 */
package app;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AnimationSequence implements Animator.AnimatorListener,
        Cloneable {
    /**
     * maxLevel and minLevel start at opposite extremes, so loops from minLevel to maxLevel run
     * zero times until the first addElement narrows them; after that they only widen.
     */
    private int maxLevel;
    private int minLevel;
    private AnimationEvent currentKey;
    private LayoutChangeListener renderer;
    /**
     * A node with several grid keys sits in several of these lists, so walking the values can meet
     * the same node more than once.
     */
    private Map<AnimationEvent, List<BaseAnimationNode>> elementsByKey;
    private SparseArray<List<BaseAnimationNode>> elementsByLevel;
    /**
     * Number of node animations started and not yet ended; cancel and repeat callbacks leave it
     * unchanged.
     */
    private int activeCount;
    private Animator.AnimatorListener listener;
    private boolean paused;

    public AnimationSequence() {
        this.maxLevel = Integer.MIN_VALUE;
        this.minLevel = Integer.MAX_VALUE;
        this.activeCount = 0;
        this.paused = false;
    }

    public void setListener(final Animator.AnimatorListener listener) {
        this.listener = listener;
    }

    public boolean isActive() {
        return this.activeCount > 0;
    }

    public AnimationEvent getCurrentKey() {
        return this.currentKey;
    }

    public int getMinLevel() {
        return this.minLevel;
    }

    /**
     * Returns the map's live key view, or an empty set before any node was added.
     */
    public Set<AnimationEvent> getKeys() {
        return (this.elementsByKey != null) ? this.elementsByKey.keySet() : Collections
                .<AnimationEvent>emptySet();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * Adds each node of this sequence to the target in ascending level order. The same node
     * objects are passed, and addElement re-registers them with the target as listener and
     * invalidate receiver.
     */
    public void copyElementsTo(AnimationSequence group) {
        if (group == null || this.elementsByLevel == null
                || this.elementsByLevel.size() == 0) {
            return;
        }
        List<BaseAnimationNode> list;
        for (int levelIndex = 0; levelIndex < this.elementsByLevel.size(); levelIndex++) {
            list = this.elementsByLevel.valueAt(levelIndex);
            if (list == null) {
                continue;
            }
            Iterator<BaseAnimationNode> itemIterator = list.iterator();
            while (itemIterator.hasNext()) {
                BaseAnimationNode item = itemIterator.next();
                group.addElement(item);
            }
        }
    }

    public void addElement(BaseAnimationNode item) {
        if (item == null) {
            return;
        }
        // Registering here makes the node report its animation start and end to this sequence and
        // invalidate through the current renderer; a renderer set later is pushed to the node by
        // setRenderer.
        item.addAnimatorListener(this);
        item.setInvalidateListener(this.renderer);
        if (this.elementsByKey == null) {
            this.elementsByKey = new HashMap<AnimationEvent, List<BaseAnimationNode>>();
        }
        if (this.elementsByLevel == null) {
            this.elementsByLevel = new SparseArray<List<BaseAnimationNode>>();
        }
        // Nodes with no grid keys are kept only in the level index, so handleKey never reaches
        // them but draw still does.
        AnimationEvent[] grids = item.getGridObjects();
        int i;
        List<BaseAnimationNode> entry;
        if (grids != null && grids.length > 0) {
            AnimationEvent[] keys = grids;
            for (int count = keys.length, index = 0; index < count; ++index) {
                AnimationEvent key = keys[index];
                entry = this.elementsByKey.get(key);
                if (entry == null) {
                    entry = new ArrayList<BaseAnimationNode>();
                    this.elementsByKey.put(key, entry);
                }
                entry.add(item);
            }
        }
        // Example: adding nodes with counts 2 then 5 moves minLevel to 2 and maxLevel to 5, and
        // draw then visits levels 2 through 5, skipping empty ones.
        i = item.getAnimationCount();
        if (i > this.maxLevel) {
            this.maxLevel = i;
        }
        if (i < this.minLevel) {
            this.minLevel = i;
        }
        entry = this.elementsByLevel.get(item.getAnimationCount());
        if (entry == null) {
            entry = new ArrayList<BaseAnimationNode>();
            this.elementsByLevel.put(i, entry);
        }
        entry.add(item);
    }

    /**
     * Calls setPosition on each distinct node reachable by key, then rebuilds the key index from
     * the grid keys each node reports afterwards; elementsByLevel and the level bounds are left as
     * they were.
     */
    public void setLevel(int level) {
        if (this.elementsByKey == null || this.elementsByKey.isEmpty()) {
            return;
        }
        List<BaseAnimationNode> elements = new ArrayList<BaseAnimationNode>();
        // An identity set drops the repeats caused by multi-key nodes, so a node under three keys
        // gets setPosition once, not three times.
        Set<BaseAnimationNode> seen = Collections
                .newSetFromMap(new IdentityHashMap<BaseAnimationNode, Boolean>());
        List<BaseAnimationNode> values;
        for (Map.Entry<AnimationEvent, List<BaseAnimationNode>> mapEntry : this.elementsByKey
                .entrySet()) {
            values = mapEntry.getValue();
            if (values == null) {
                continue;
            }
            for (BaseAnimationNode value : values) {
                if (seen.add(value)) {
                    elements.add(value);
                }
            }
        }
        // Clearing before re-adding keeps old keys from lingering when a node reports different
        // grid keys after setPosition.
        this.elementsByKey.clear();
        for (final BaseAnimationNode item : elements) {
            item.setPosition(level);
            AnimationEvent[] grids = item.getGridObjects();
            if (grids != null && grids.length > 0) {
                for (AnimationEvent key : grids) {
                    List<BaseAnimationNode> entry = this.elementsByKey
                            .get(key);
                    if (entry == null) {
                        entry = new ArrayList<BaseAnimationNode>();
                        this.elementsByKey.put(key, entry);
                    }
                    entry.add(item);
                }
            }
        }
    }

    /**
     * Recycles every key object and calls startAnimation on each node listed under it, then
     * empties both indexes. A node under several keys gets startAnimation once per key; currentKey
     * and the level bounds are not touched.
     */
    public void clearElements() {
        if (this.elementsByKey != null && !this.elementsByKey.isEmpty()) {
            for (Map.Entry<AnimationEvent, List<BaseAnimationNode>> entry : this.elementsByKey.entrySet()) {
                AnimationEvent k = entry.getKey();
                k.recycle();
                List<BaseAnimationNode> list = entry
                        .getValue();
                if (list != null && !list.isEmpty()) {
                    for (BaseAnimationNode item : list) {
                        item.startAnimation();
                    }
                }
            }
            this.elementsByKey.clear();
        }
        if (this.elementsByLevel != null && this.elementsByLevel.size() > 0) {
            this.elementsByLevel.clear();
        }
    }

    /**
     * Offers the event to every non-null node under that key and returns true if at least one
     * accepted it. On success it keeps its own pooled copy in currentKey and recycles the previous
     * copy, because SurfaceRenderer.dispatchCommand recycles the passed event right after this
     * call.
     */
    public boolean handleKey(AnimationEvent key) {
        if (key == null) {
            return false;
        }
        List<BaseAnimationNode> items;
        int k = 0;
        if (this.elementsByKey != null
                && (items = this.elementsByKey.get(key)) != null) {
            for (BaseAnimationNode item : items) {
                if (item == null) {
                    continue;
                }
                if (item.dispatchGridObject(key)) {
                    k++;
                }
            }
        }
        if (k > 0) {
            if (this.currentKey != null) {
                this.currentKey.recycle();
            }
            this.currentKey = AnimationEvent.obtain(key.getType(),
                    key.getExtra(), key.getArg());
        }
        return k > 0;
    }

    /**
     * Draws level by level from minLevel up, so nodes on higher levels paint over lower ones;
     * within a level, nodes draw in insertion order.
     */
    public void draw(Canvas canvas) {
        List<BaseAnimationNode> items = null;
        for (int i = this.minLevel; i <= this.maxLevel; ++i) {
            items = this.elementsByLevel.get(i);
            if (items != null) {
                for (BaseAnimationNode item : items) {
                    if (item == null) {
                        continue;
                    }
                    item.draw(canvas);
                }
            }
        }
    }

    /**
     * Calls recycle on each node in the key index, once for every key a node is listed under;
     * nodes without keys are not reached. SurfaceRenderer calls this when its surface is
     * destroyed.
     */
    public void tick() {
        List<BaseAnimationNode> items;
        if (this.elementsByKey == null || this.elementsByKey.isEmpty()) {
            return;
        }
        Iterator<List<BaseAnimationNode>> listIterator = this.elementsByKey
                .values().iterator();
        while (listIterator.hasNext()) {
            items = listIterator.next();
            for (BaseAnimationNode item : items) {
                if (item == null) {
                    continue;
                }
                item.recycle();
            }
        }
    }

    /**
     * Pushes the same Rect instance to every node through the level index.
     */
    public void setBounds(Rect bounds) {
        List<BaseAnimationNode> items;
        for (int i = this.minLevel; i <= this.maxLevel; ++i) {
            items = this.elementsByLevel.get(i);
            if (items != null) {
                for (BaseAnimationNode bean : items) {
                    if (bean == null) {
                        continue;
                    }
                    bean.setBounds(bounds);
                }
            }
        }
    }

    /**
     * Stores the renderer for nodes added later and points every node already present at it as
     * invalidate listener.
     */
    public void setRenderer(LayoutChangeListener renderer) {
        this.renderer = renderer;
        List<BaseAnimationNode> items;
        for (int i = this.minLevel; i <= this.maxLevel; ++i) {
            items = this.elementsByLevel.get(i);
            if (items != null) {
                for (BaseAnimationNode item : items) {
                    if (item == null) {
                        continue;
                    }
                    item.setInvalidateListener(renderer);
                }
            }
        }
    }

    /**
     * Only the 0 to 1 transition is forwarded. With two nodes starting, the outer listener gets
     * one start callback and the count reaches 2.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        if (this.activeCount == 0
                && listener != null) {
            listener.onAnimationStart(animation);
        }
        this.activeCount = this.activeCount + 1;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Continuing that example, the first end drops the count to 1 with no callback. The second
        // end brings it to 0, which clears currentKey and forwards a single end callback.
        this.activeCount = this.activeCount - 1;
        if (this.activeCount == 0) {
            this.currentKey = null;
            if (this.listener != null) {
                this.listener.onAnimationEnd(animation);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * Builds a copy whose nodes come from forIndex(index) on each node here. super.clone copies
     * fields shallowly, so both maps are nulled and rebuilt through addElement to keep the copy
     * from sharing lists with this sequence. activeCount restarts at 0, while paused and the level
     * bounds carry over and can only widen.
     */
    public AnimationSequence cloneWithOffset(int index) {
        try {
            AnimationSequence group = (AnimationSequence) super.clone();
            group.renderer = this.renderer;
            group.listener = this.listener;
            // The current key is taken from the pool rather than shared, since either sequence may
            // recycle its own copy.
            group.currentKey = (this.currentKey != null) ? AnimationEvent.obtain(
                    this.currentKey.getType(), this.currentKey.getExtra(),
                    this.currentKey.getArg()) : null;
            group.elementsByLevel = null;
            group.elementsByKey = null;
            group.activeCount = 0;
            if (this.elementsByLevel != null && this.elementsByLevel.size() > 0) {
                int len = this.elementsByLevel.size();
                for (int i = 0; i < len; i++) {
                    List<BaseAnimationNode> list = this.elementsByLevel
                            .valueAt(i);
                    if (list == null) {
                        continue;
                    }
                    for (BaseAnimationNode item : list) {
                        group.addElement((BaseAnimationNode) item.forIndex(index));
                    }
                }
            }
            return group;
        } catch (CloneNotSupportedException e) {
        }
        // Reached only if clone throws, which cannot happen because the class implements
        // Cloneable.
        throw new AssertionError();
    }
}
