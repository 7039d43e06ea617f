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
     * The tab title at this position: a group name or an inner phrase group's title.
     */
    String getTitle(int position);

    /**
     * True for the user groups, whose tab strip ends with an "add group" tab.
     */
    boolean canAddGroup();
}
