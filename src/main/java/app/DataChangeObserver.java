package app;

import java.util.List;

/**
 * 数据变化处理的接口
 */
public interface DataChangeObserver {

    /**
     * 注册一个配置监听器。
     * 外部决定监听的配置范围
     * @param channel    监听的渠道
     * @param keys        配置
     * @param observer    配置监听器
     */
    void registerObserver(String channel, List<String> keys, ConfigListener observer);

    /**
     * 解注册监听器
     * @param channel    监听渠道
     * @param observer    配置监听器
     */
    void unregisterObserver(String channel, ConfigListener observer);

    /**
     * 配置发生变化以后，进行通知。
     * @param channel     配置的渠道
     * @param keys        配置
     */
    void notifyChanged(String channel, List<String> keys);
    /**
     * 配置发生删除以后，发送通知
     * @param channel    渠道信息
     * @param keys        删除的项
     */
    void notifyRemoved(String channel, List<String> keys);
    /**
     * 字符串发生变化以后，进行通知。
     * @param data     配置的渠道
     * @param keys        推送的字符串
     */
    void notifyString(final String data, final String keys);

}
