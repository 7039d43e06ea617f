/*
 * Receives imported key/value pairs, which ConfigDataImporter buffers until saveImported.
 */
package app;

/**
 * 外部数据导入接口
 */
public interface ConfigDataSink{
    void put(String key, Object value);
}
