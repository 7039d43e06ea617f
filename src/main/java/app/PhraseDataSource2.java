package app;

/**
 * 常用语数据源接口
 */
public interface PhraseDataSource2 {

    /**
     * 获取常用语数量
     *
     * @return 常用语数量
     */
    int getCount();

    /**
     * 获取指定位置的常用语
     *
     * @param position 位置
     * @return 常用语内容
     */
    String getPhrase(int position);

    /**
     * 判断数据源是否有效
     *
     * @return 有效返回true,否则返回false
     */
    boolean isValid();
}
