package app;

/**
 * 删除回调接口
 */
public interface DeleteCallback2 {

    /**
     * 删除回调
     *
     * @param position 位置
     */
    void onDelete(int position);
}
