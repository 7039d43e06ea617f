/*
 * Describes one parsed notice: id, priority, show count and interval, an animation, extra
 * candidate items, a title and the folder it was unpacked to. NoticeInfoParser fills the parsed
 * fields, and NoticeManager3 adds the folder and title afterwards. The folder is exposed only
 * through the derived resource path.
 */
package app;

import java.io.File;
import java.util.List;

public class NoticeInfo
{
    /**
     * 配置文件的分辨率
     */
    private String id;

    /**
     * Filled from the Key_Id entry; there is no separate priority key.
     */
    private int priority;

    private int showCount;

    private int showInterval;

    private AnimationStep animation;

    private List<CandidateItem> extras;

    private String title;

    /**
     * 文件夹路径
     */
    private String dir;

    public void setId(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public int getPriority()
    {
        return priority;
    }

    public void setShowCount(int showCount)
    {
        this.showCount = showCount;
    }

    public int getShowCount()
    {
        return showCount;
    }

    public void setShowInterval(int showInterval)
    {
        this.showInterval = showInterval;
    }

    public int getShowInterval()
    {
        return showInterval;
    }

    public void setAnimation(AnimationStep animation)
    {
        this.animation = animation;
    }

    public AnimationStep getAnimation()
    {
        return animation;
    }

    public void setExtras(List<CandidateItem> extras)
    {
        this.extras = extras;
    }

    public List<CandidateItem> getExtras()
    {
        return extras;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setDir(String dir)
    {
        this.dir = dir;
    }

    /**
     * For dir "/x/key_ad_notice/sale" this returns "/x/key_ad_notice/sale/res/", with a trailing
     * separator. Before setDir is called, the path starts with "null".
     */
    public String getResourcePath()
    {
        return dir + File.separator + "res" + File.separator;
    }
}
