/*
 * Supplies notices by name. getNotice returns a cached NoticeInfo, or else unzips the notice
 * archive into the app's files directory, renames the unpacked folder to the notice name, parses
 * it with a reused NoticeAnimLoader and caches the result. stop drops the loader and clears the
 * cache, so later calls unpack again; start does nothing. The cache is keyed by name only, so a
 * different url for a cached name still returns the cached notice.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NoticeManager3 implements Lifecycle, NoticeProvider
{
    private Map<String, NoticeInfo> noticeCache;
    private NoticeAnimLoader parser;

    private Context context;

    @Override
    public Object get()
    {
        return asProvider();
    }

    public NoticeManager3(Context context)
    {
        this.context = context;
    }

    @Override
    public void start()
    {

    }

    @Override
    public void stop()
    {
        parser = null;
        if(noticeCache != null){
            noticeCache.clear();
        }
    }

    public NoticeProvider asProvider()
    {
        return this;
    }

    @Override
    public NoticeInfo getNotice(String name, String url)
    {
        NoticeInfo notice = null;
        // An empty name returns null before any disk work.
        if(TextUtils.isEmpty(name)){
            return null;
        }
        // Failed loads are not cached, so a broken archive is unpacked again on every call.
        if(noticeCache != null && noticeCache.containsKey(name)){
            notice = noticeCache.get(name);
        }else{
            String dir = unzipNotice(url, name);
            if(dir != null){
                if(parser == null){
                    parser = new NoticeAnimLoader();
                }
                notice = parser.loadNotice(dir);
                if(notice != null){
                    //用于标记资源文件夹的路径
                    notice.setDir(dir);
                    notice.setTitle(name);
                    if(noticeCache == null){
                        noticeCache = new HashMap<String, NoticeInfo>();
                    }
                    noticeCache.put(name, notice);
                }
            }
        }

        return notice;
    }

    /**
     * Returns the absolute folder path, or null if unZip yields no folder name or the rename
     * fails. The name unZip returns is taken as a folder under noticeDir. For name "sale" and a
     * returned folder "pkg", files land in <files>/key_ad_notice/pkg, which is then renamed to
     * <files>/key_ad_notice/sale.
     */
    private String unzipNotice(String filePath, String name)
    {
        // Each unpack first removes only the folder for this notice name. Notices cached earlier keep their
        // old folder paths.
        String noticeDir = getNoticeDir(context);
        String targetDir = new File(noticeDir, name).getAbsolutePath();
        if(FileUtils.isExist(targetDir)){
            FileUtils.deleteFile(targetDir);
            FileUtils.deleteFile(targetDir);
        }
        String noticeZipDir = ZipUtils.unZip(filePath, noticeDir);
        if(!TextUtils.isEmpty(noticeZipDir)){
            File oldName = new File(noticeDir, noticeZipDir);
            File newName = new File(noticeDir, name);
            if(oldName.exists() && oldName.renameTo(newName)){
                return newName.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Falls back to a path built from the package name when getFilesDir returns null. The result
     * is <files>/key_ad_notice, a folder shared by every notice.
     */
    private static String getNoticeDir(Context context)
    {
        File filesDir = context.getFilesDir();
        if(filesDir == null){
            filesDir = new File("data/data/" + context.getPackageName() + "/files");
        }
        return filesDir.getAbsolutePath() + File.separator + "key_ad_notice";
    }

}
