package app;

/**
 * 默认数据处理接口
 *
 */
public interface ConfigDataCompactor{

}
