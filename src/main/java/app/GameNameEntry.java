/*
 * Cached row in the game_name_res table holding one game name in the name column; the Table
 * annotation sets maxCount to 500.
 */
package app;

import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;
import com.iflytek.sdk.dbcache.core.CacheSupport;

@Table(name = "game_name_res", maxCount = 500)
public class GameNameEntry extends CacheSupport {
    /**
     * 名称
     */
    @Column(name = "name")
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
