package app;

import com.iflytek.configdatalib.manager.dataimport.interfaces.ConfigDataInitDefault;

/**
 * 回调基类
 */
public abstract class ConfigDataCallback {

    /**
     * 默认数据注册回调方法
     * @param initDefault    数据注册器
     */
    public void doDataInitDefault(ConfigDataInitDefault initDefault) {

    }

    /**
     * 默认数据处理回调
     * @param compactor    数据处理接口
     */
    public void doDataCompact(ConfigDataCompactor compactor) {

    }

    /**
     * 数据导入的回调方法
     * @param configSink    数据导入
     */
    public void doDataImport(ConfigDataSink configSink) {

    }
}
