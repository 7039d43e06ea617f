/*
 * Keeps, per channel, a table of ConfigListener registrations, each with an optional key filter,
 * and delivers change, removal and string notifications to them on the main thread. The notify
 * methods run under the instance lock, skip channels with no listeners, and post a Runnable to a
 * lazily created NotifyHandler. The dispatch methods later copy the channel's table under the same
 * lock and call listeners outside it. DataChangeSyncManager triggers the notify methods from
 * content URI changes.
 */
package app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

/**
 *  数据修改通知器
 */
public class DataChangeNotifier implements DataChangeObserver {

    /**
     * 观察者映射表
     * 结构:
     * {K: Channel名称, V: {K: 配置监听器, V: (V=null观察所有的配置; V={A, B, C...}观察指定的配置)}}
     */
    private HashMap<String, HashMap<ConfigListener, HashSet<String>>> observers = new HashMap<String, HashMap<ConfigListener,HashSet<String>>>();
    /**
     * Created by the first notification that has listeners and reused afterwards. It is bound to
     * the main Looper, so every dispatch runs on the main thread.
     */
    private NotifyHandler notifier;

    @Override
    public synchronized void registerObserver(String channel, List<String> keys, ConfigListener observer) {
        if (observer != null) {
            // A null key list subscribes the listener to every key of the channel. Otherwise the
            // keys are copied into a set, so duplicates collapse and later changes to the caller's
            // list have no effect. Registering the same listener again on a channel replaces its
            // previous filter.
            if (observers.get(channel) == null) {
                HashMap<ConfigListener, HashSet<String>> channelObservers = new HashMap<ConfigListener, HashSet<String>>();
                if (keys == null) {
                    channelObservers.put(observer, null);
                } else {
                    HashSet<String> keySet = new HashSet<String>(keys);
                    channelObservers.put(observer, keySet);
                }
                observers.put(channel, channelObservers);
            } else {
                if (keys == null) {
                    HashMap<ConfigListener, HashSet<String>> channelObservers = observers.get(channel);
                    channelObservers.put(observer, null);
                } else {
                    HashSet<String> keySet = new HashSet<String>(keys);
                    HashMap<ConfigListener, HashSet<String>> channelObservers = observers.get(channel);
                    channelObservers.put(observer, keySet);
                }
            }
        }
    }

    @Override
    public synchronized void unregisterObserver(String channel, ConfigListener observer) {
        if (observers != null) {
            HashMap<ConfigListener, HashSet<String>> channelObservers = observers.get(channel);
            if (channelObservers != null) {
                // The channel's table is kept even when it becomes empty, and notify calls then
                // return early because its size is zero.
                channelObservers.remove(observer);
            }
        }
    }

    @Override
    public synchronized void notifyChanged(final String channel, final List<String> keys) {
        // Nothing is posted when keys is null or the channel has no listeners.
        if (keys == null || observers.get(channel) == null || observers.get(channel).size() == 0) {
            return;
        }
        if (notifier == null)
            notifier = new NotifyHandler(this);
        // The live table is captured, not a copy, so registrations made before the Runnable runs
        // are seen by the dispatch.
        final HashMap<ConfigListener, HashSet<String>> map = observers.get(channel);
        if (map != null) {
            notifier.post(new Runnable() {

                @Override
                public void run() {
                    dispatchChanged(channel, keys, map);
                }
            });
        }
    }

    private void dispatchChanged(String channel, List<String> keys, HashMap<ConfigListener, HashSet<String>> map) {
        Iterator<Entry<ConfigListener, HashSet<String>>> it;
        synchronized (this) {
            // The copy is taken under the lock so listeners can register or unregister during
            // callbacks without disturbing this iteration. The callbacks themselves run without
            // holding the lock.
            it = new HashMap<ConfigListener, HashSet<String>>(map).entrySet().iterator();
        }
        while (it.hasNext()) {
            HashSet<String> observeKeys;
            Entry<ConfigListener, HashSet<String>> entry = it.next();
            observeKeys = entry.getValue();
            ConfigListener observer = entry.getKey();

            // Unfiltered listeners get the full key list. Filtered listeners get only the keys
            // they observe, and no call if none match. Example: a listener on {a, b} notified of
            // [b, c] receives [b].
            if (observeKeys == null) {
                observer.onKeysChanged(channel, keys);
                continue;
            } else {
                List<String> list = new ArrayList<String>();
                for (String key : keys) {
                    if (observeKeys.contains(key)) {
                        list.add(key);
                    }
                }
                if (list.size() > 0) {
                    observer.onKeysChanged(channel, list);
                }
            }
        }
    }

    /**
     * Same filtering as dispatchChanged, but it calls onKeysRemoved.
     */
    final void dispatchRemoved(String channel, List<String> keys, HashMap<ConfigListener, HashSet<String>> map) {
        Iterator<Entry<ConfigListener, HashSet<String>>> it;
        synchronized (this) {
            it = new HashMap<ConfigListener, HashSet<String>>(map).entrySet().iterator();
        }
        while (it.hasNext()) {
            HashSet<String> observeKeys;
            Entry<ConfigListener, HashSet<String>> entry = it.next();
            observeKeys = entry.getValue();
            ConfigListener observer = entry.getKey();

            if (observeKeys == null) {
                observer.onKeysRemoved(channel, keys);
            } else {
                List<String> list = new ArrayList<String>();
                for (String key : keys) {
                    if (observeKeys.contains(key)) {
                        list.add(key);
                    }
                }
                if (list.size() > 0) {
                    observer.onKeysRemoved(channel, list);
                }
            }
        }
    }

    /**
     * Every listener of the channel receives the string, whatever key filter it registered.
     */
    private void dispatchString(String channel, String keys, HashMap<ConfigListener, HashSet<String>> map) {
        Iterator<Entry<ConfigListener, HashSet<String>>> it;
        synchronized (this) {
            it = new HashMap<ConfigListener, HashSet<String>>(map).entrySet().iterator();
        }
        while (it.hasNext()) {
            Entry<ConfigListener, HashSet<String>> entry = it.next();
            ConfigListener observer = entry.getKey();

            observer.onValueChanged(channel, keys);
        }
    }

    @Override
    public synchronized void notifyRemoved(final String channel, final List<String> keys) {
        if (keys == null || observers.get(channel) == null || observers.get(channel).size() == 0) {
            return;
        }
        if (notifier == null)
            notifier = new NotifyHandler(this);
        final HashMap<ConfigListener, HashSet<String>> map = observers.get(channel);
        if (map != null) {
            notifier.post(new Runnable() {

                @Override
                public void run() {
                    dispatchRemoved(channel, keys, map);
                }
            });
        }
    }

    @Override
    public synchronized void notifyString(final String date, final String keys) {
        // The first parameter is the channel name, used as the table key just as in the other
        // notify methods.
        if (keys == null || observers.get(date) == null || observers.get(date).size() == 0) {
            return;
        }
        if (notifier == null)
            notifier = new NotifyHandler(this);
        final HashMap<ConfigListener, HashSet<String>> map = observers.get(date);
        if (map != null) {
            notifier.post(new Runnable() {

                @Override
                public void run() {
                    dispatchString(date, keys,map);
                }
            });
        }
    }
}
