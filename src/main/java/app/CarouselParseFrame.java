/*
 * Sets up a property-file parse frame for the carousel theme. It registers three parsers under
 * type ids 39 (carousel section), 38 (slot sections) and 6 (images), and points them at
 * carousel.ini and an image.ini chosen by screen width. setCarouselDirectory is expected to run
 * before loadConfig; otherwise the search paths registered are null. loadConfig then returns the
 * parsed SegmentInfo for the CAROUSEL section, or null.
 */
package app;

import android.content.Context;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.common.parse.PropFileParseFrame;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import java.io.File;

/**
 * 背景轮播ini解析接口
 *
 */
public class CarouselParseFrame extends PropFileParseFrame {
    private String carouselIniPath = null;
    private String imageIniPath = null;
    private Context context;
    private boolean assetsMode;
    
    public CarouselParseFrame(Context context){
        this.context = context;
    }
    @Override
    protected void registerAllDataParser() {
        registeDataParser(39, new CarouselParser());
        registeDataParser(38, new CarouselSlotParser());
        registeDataParser(6, new ElementDispatchParser());
    }

    /**
     * 设置背景轮播资源所在目录
     * @param path
     * @param assetsDirectory 是否在assets目录
     */
    public void setCarouselDirectory(String path,boolean assetsDirectory){
        assetsMode = assetsDirectory;
        // carousel.ini sits directly under the carousel folder, while image.ini is picked from the
        // 720 or 1080 subfolder below.
        carouselIniPath = path + File.separator + "carousel" + File.separator + "carousel.ini";
        String imagePath = path + "/carousel/720/image.ini";
        String imagePath1080 = path + "/carousel/1080/image.ini";
        // Uses the same 720/1080 preference as CarouselManager, checking image.ini rather than the
        // res folder.
        if (RunConfig.getAbsScreenWidth() <= 720) {
            if (!FileUtils.isExist(imagePath)) {
                imagePath = imagePath1080;
            }
        } else {
            if (FileUtils.isExist(imagePath1080)) {
                imagePath = imagePath1080;
            }
        }
        imageIniPath = imagePath;
    }

    @Override
    protected boolean isFilesInAssets() {
        return assetsMode;
    }

    /**
     * 加载背景轮播配置文件
     */
    public SegmentInfo loadConfig(){
        // Clears earlier parse results and search paths first, so each call parses from the paths
        // that are current now.
        clearAllMiddleData();
        clearAllPasedData();
        unRegisteParserSearchPath();

        registeParserSearchPath(39, carouselIniPath);

        // The top-level section and the slot sections come from the same carousel.ini; images
        // resolve through image.ini.
        registeParserSearchPath(38, carouselIniPath);
        registeParserSearchPath(6, imageIniPath);

        Object segmentInfo = getParserResult(39, "CAROUSEL");
        if(segmentInfo != null){
            return (SegmentInfo)segmentInfo;
        }
        return null;
    }

    @Override
    protected Context getApplacationContext() {
        return this.context;
    }
}
