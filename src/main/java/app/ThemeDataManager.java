/*
 * Loads a keyboard skin theme from an assets folder or from the on-disk theme directory, and
 * serves the parsed layout to renderers through the StyleResolver lookups. setThemeDir must run
 * first, because it fixes assetsMode and themeDirPath, which every later load and path method
 * reads. loadTheme reads the theme info and picks the resource names. It parses the layout with a
 * loader chosen by protocol version and the theme id lists, then attaches sound-egg, sound-set,
 * music and carousel data, applies an offset config, rescales, fills in alias elements and stores
 * the result in skinLayoutCache. Most lookups read that cache and return null or a default while
 * it is unset. release clears the caches and the parsers' data, and installing or removing
 * packages is handed to a ThemeInstaller.
 */
package app;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.util.Pair;
import android.util.SparseArray;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.skin.SkinDirUtils;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.skin.entities.SoundEggItem;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifest;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifestParserMgr;
import com.iflytek.inputmethod.depend.input.soundegg.SoundEggData;
import com.iflytek.inputmethod.depend.input.soundegg.SoundEggParserMgr;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤数据管理器
 */
public class ThemeDataManager implements
        StyleResolver {

    /** 皮肤主题ID:朴素 */
    private static final String[] presetThemeIds = new String[] { "10569fb0-2f5b-11e5-a2cb-0800200c9a66", // 朴素红
            "4f6a7379-6688-11e5-a837-0800200c9a66", // 朴素黄
            "c3914ce0-7175-11e5-a837-0800200c9a66", // 朴素绿
            "a15251d0-7858-11e5-a837-0800200c9a66", // 朴素蓝
            "453ef4f0-7242-11e5-a837-0800200c9a66", // 朴素粉
            "61426760-7ecf-11e5-a837-0800200c9a66", // 朴素紫
            "61426761-7ecf-11e5-a837-0800200c9a66", // 朴素黑
            "61426762-7ecf-11e5-a837-0800200c9a66", // 朴素黑线
            "61426763-7ecf-11e5-a837-0800200c9a66", // 朴素白
            "61426764-7ecf-11e5-a837-0800200c9a66", // 朴素白线
    };
    /** 皮肤主题ID:自定义候选 */
    private static final String[] candidateThemeIds = new String[]{"3ea39e60-13ca-11e5-b939-0800200c9a66",
            "639f9140--f888-11e4-b939-0800200c9a66",
            "6f4f1120-050b-11e5-b939-0800200c9a66",
            "53ca0f80-f918-11e4-b939-0800200c9a66",
            "9645fcb0-c606-11e4-8830-0800200c9a66",
            "9c1123c0-c19e-11e4-8830-0800200c9a66",
            "88654800-bd80-11e4-bb52-0800200c9a66",
            "855ab410-bf15-11e4-bb52-0800200c9a66",
            "c5363e48-45c0-11e2-bcfd-0800200c9a66",
            "9f66ad20-fad2-11e4-b939-0800200c9a66",
            "0d21b750-6fd8-11e4-9803-0800200c9a66",
            "2fa20620-8558-11e2-9e96-0800200c9a66",
            "5aeec5c0-4c27-11e3-8f96-0800200c9a66",
            "325edc80-4c27-11e3-8f96-0800200c9a66",
            "de0fc270-b35e-11e4-ab27-0800200c9a66", // 丛林3
            "6653c7c0-ae79-11e4-ab27-0800200c9a66", // 丛林8
            "a96bb9f0-c24c-11e4-8830-0800200c9a66",
            
    };
    /** 需要为625、626元素设置圆角的旧皮肤包 */
    private static final String[] lowerCaseThemeIds = new String[]{
            "bf62f7a0-1144-11e4-9191-0800200c9a66", "5ad86b30-7c2e-11e4-82f8-0800200c9a66",
            "4a2701b0-5762-11e5-a837-0800200c9a66", "657f1920-09bf-11e5-b939-0800200c9a66",
            "1e75ca00-600f-11e5-a837-0800200c9a66", "f0a9d980-511e-11e5-b970-0800200c9a66",
            "69893cd0-890d-11e5-a837-0800200c9a66", 

    };
    /** 不使用oldVersion偏移的旧皮肤包 */
    private static final String[] oldVersionThemeIds = new String[]{
        "5aeec5c0-4c27-11e3-8f96-0800200c9a66",
        "325edc80-4c27-11e3-8f96-0800200c9a66",
        "e4e51050-cb56-11e3-9c1a-0800200c9a66", // 彩云飞

};
    /** 语音皮肤主题ID */
    private static final String[] speechThemeIds = new String[] {
            "5dca3de0-46ce-11e4-916c-0800200c9a66", "655b35a0-46ec-11e4-916c-0800200c9a66",
            "794d8ad0-46d9-11e4-916c-0800200c9a66", "1af4b0a0-1999-11e4-8c21-0800200c9a66",
            "6dd18db0-46f1-11e4-916c-0800200c9a66", "bf5e2130-46f0-11e4-916c-0800200c9a66",
            "3af4b0a0-1999-11e4-8c21-0800200c9a66" };
	/** 皮肤主题文件 */
	public static final String themeManifestPath = "theme" + File.separator
            + "thememanifest.ini";
    
    /** 皮肤安装包 */
    private ThemeInstaller themeInstaller = new ThemeInstaller();
    /** 解析器*/
    private SkinParser2 skinParser;
    /** 主题信息解析器 */
	private ThemeInfoParser themeInfoParser;
    /** 主题信息缓存 */
	private ThemeInfoCache themeInfoCache;
	
    /** 应用上下文 */
    private Context context;
    /** 从ASSETS解析 */
    private boolean assetsMode;
    /** 主题根目录 */
    private String themeDirPath;
    /** 最终载入成功的皮肤数据 */
    private SkinLayoutCache skinLayoutCache;
    /** 音效皮肤解析 */
    private SoundParseFrame soundParseFrame;
    /**
     * Created lazily in step 6 of loadTheme and reused across loads; it reads the carousel config
     * from the current theme directory.
     */
    private CarouselParseFrame carouselParseFrame;
    /** Theme Info */
    private ThemeInfo themeInfo;
    /** 彩蛋音效解析 */
	private SoundEggParserMgr soundEggParserMgr;
	/** 音效皮肤管理器 */
	private MusicSkinManager musicSkinManager;
	/** 默认资源名称 */
	private String defaultResName;
	/** 资源的分辨率称 */
	private String resolutionName;
    /** 主题的特殊配置 */
	private ThemeManifest manifest;
	/**
	 * Created on the first loadManifest call. The manifest path it reads is always
	 * themeManifestPath, whatever setThemeDir chose.
	 */
	private ThemeManifestParserMgr manifestParserMgr;
    
    /** 按键状态图 */
    private SparseArray<AbsDrawable> checkedSingleDrawables;
    /**
     * Checked-state drawables used when checkKey is not -1: the outer key is checkKey and the
     * inner key is normalKey.
     */
    private SparseArray<SparseArray<AbsDrawable>> checkedKeyedDrawables;
    /**
     * Normal-state drawables used when checkKey is -1, keyed by normalKey alone.
     */
    private SparseArray<AbsDrawable> normalSingleDrawables;
    /**
     * Normal-state drawables used when checkKey is not -1, nested by checkKey and then normalKey
     * like checkedKeyedDrawables.
     */
    private SparseArray<SparseArray<AbsDrawable>> normalKeyedDrawables;
    /** Load the skin package parse time */
    private static long debugStartTime;
    
    /**
     * Only stores the context and sets up default music; no theme data exists until setThemeDir
     * and loadTheme have been called.
     */
    public ThemeDataManager(Context context){
    	this.context = context;
    	initDefaultMusic();
    }
    
    
	/**
	 * Parses the default sound-egg file at a fixed external path and seeds a new MusicSkinManager
	 * with its default items. The parser here is a local variable, so the soundEggParserMgr field
	 * stays null until loadTheme creates its own.
	 */
	private void initDefaultMusic() {
		SoundEggParserMgr soundEggParserMgr = new SoundEggParserMgr(context);
		String strPath = "/sdcard/iFlyIme/skin/defaultmusic" + File.separator
		        + ".default_caidan.ini";
		soundEggParserMgr.setSoundEggFilePath(strPath, false);
		SoundEggData soundEggData = soundEggParserMgr.getSoundEggData();

		// The manager is created whether or not the file yielded data, so musicSkinManager is
		// non-null after construction and getMusicEffectProvider returns it.
		musicSkinManager = new MusicSkinManager(context);

		if (soundEggData != null) {
			ArrayList<SoundEggItem> defaultSoundEggItems = soundEggData
			        .getDefaultSoundEggItems();

			// A null or empty default item list leaves the new manager without sound-egg items.
			if (defaultSoundEggItems != null
					&& defaultSoundEggItems.size() > 0) {
				musicSkinManager.setSoundEggItems(defaultSoundEggItems);
			}
		}
	}
    
    /**
     * In assets mode themePath is appended under "theme", so "blue" becomes "theme/blue" with a
     * '/' separator. In disk mode themePath is ignored and the directory comes from SkinDirUtils.
     */
    public void setThemeDir(boolean assetsMode, String themePath) {
        this.assetsMode = assetsMode;
        if (assetsMode) {
            themeDirPath = "theme" + File.separator + themePath;
        } else {
            themeDirPath = SkinDirUtils.getThemeDirPath(context);
        }
    }
    /**
     * Loading skin Base Settings
     * 
     * @param screenWidth
     */
    public void loadTheme(int screenWidth, int screenHeight) {
        // Debug timing uses SystemClock.currentThreadTimeMillis, which counts only time this
        // thread was running, so the logged milliseconds leave out time spent blocked on I/O.
        if (Logging.isDebugLogging()) {
            debugStartTime = SystemClock.currentThreadTimeMillis();
        }
        // 1.load theme parameters
        themeInfo = loadThemeInfo();
        // data stays null when the theme info fails to load. The final assignment still runs, so a
        // failed load replaces the previous layout with null and the lookups then return null.
        SkinLayoutCache data = null;
        if (themeInfo != null) {
        	// Themes with a protocol version below 1.0 go through the legacy loader chain, and 1.0
        	// or above go through SkinParser2; for example, 0.9 takes the first branch.
        	boolean oldTheme = themeInfo.getProtocalVersion() < 1.0f;
            // 2.set the default resolution and resolution keywords are analysized
            updateResourceNames(screenWidth, screenHeight);
            // 3.parse layout data
        	AbstractSkinLoader parser = null;
        	// Passed to rescale at the end. New-protocol themes start it at defaultResName. An
        	// offset loader that runs in step 7 replaces it with its own path, and otherwise an
        	// old theme keeps it null.
        	String offsetConfigName = null;
        	if (oldTheme) {
        		// 主题版本8及以上支持内置布局
                boolean hasLayout = themeInfo.isSupporInnertLayout()
                        || themeInfo.getThemeVersion() >= 8;
                // The checks are tried in order and the first match wins. A theme id in both the
                // candidate and preset lists gets IconResourceSkinApplier, and a themeFrom of 2 is
                // tested before the speech list.
                if (!hasLayout) {
                    parser = new LegacyThemeLoader();
                    themeInfo.setThemeAlaph(145);
                } else if (containsThemeId(themeInfo.getThemeID(), candidateThemeIds)) {
                    parser = new IconResourceSkinApplier();
                    // Candidate-list themes have custom candidate support switched off as they are
                    // routed to IconResourceSkinApplier.
                    themeInfo.setIsSupportCustomCand(false);
                } else if (containsThemeId(themeInfo.getThemeID(), presetThemeIds)) {
                    parser = new PresetThemeLoader();
                } else if (themeInfo.getThemeFrom() == 2) {
                    parser = new SkinLayoutParser();
                } else if (containsThemeId(themeInfo.getThemeID(), speechThemeIds)) {
                    parser = new SpeechLayoutSkinApplier();
                } else {
                	parser = new SkinApplierBase();
                }
        		parser.setRootPath(themeDirPath);
        		parser.setContext(context);
        		// The style is recomputed from the same theme info and screen size that
        		// updateResourceNames used. When that method fell back to defaultRes for
        		// resolutionName, both operands of the ratio come from one name.
        		CandidateStyle style = getCandidateStyle(themeInfo, screenWidth, screenHeight);
        		// 默认资源与分辨率的比例
        		float aspectRatio = ConvertUtils.getFloat(style.defaultRes)
        				/ ConvertUtils.getFloat(resolutionName);
        		data = parser.loadSubject(defaultResName, resolutionName, aspectRatio);
        		// The listed theme ids get elements 625 and 626 as ColorKeys with radius 17. Each
        		// element gets its own NmColorData instance.
        		if (containsThemeId(themeInfo.getThemeID(), lowerCaseThemeIds)) {
        			NmColorData colorKey = new NmColorData(0);
        			colorKey.setRadius(17);
                    data.putElement(625, colorKey, false);
                    colorKey = new NmColorData(0);
                    colorKey.setRadius(17);
                    data.putElement(626, colorKey, false);
                }
                // Only old-protocol themes flagged as needing lower case turn the layout on, and
                // isLayoutEnabled later reports this flag.
                if (themeInfo.isNeedLowerCaseForOldTheme()) {
                    data.setEnabled(true);
                }
        	} else {
                // 2.load layout data
                if (skinParser == null) {
                    // One SkinParser2 is created and reused for every later load; release clears
                    // its parsed data instead of dropping it.
                    skinParser = new SkinParser2(context);
                }
                skinParser.setSkinPath(themeDirPath, assetsMode);
                // offset
                boolean useDefaultOffset = themeInfo.isUseDefaultOffset();
				// The previously loaded skinLayoutCache is handed to loadSkin. The last argument
				// is true only when the theme does not use the default offset.
				data = skinParser.loadSkin(skinLayoutCache,
						defaultResName, !useDefaultOffset);
				// This name is replaced in step 7 only when the theme asks for the default offset.
				offsetConfigName = defaultResName;
        	}

            // Steps 3 to 5 attach sound data only when a layout was produced, since each one
            // stores its result on data.
            if (data != null) {
                // 3.load soundEgg
                if (soundEggParserMgr == null) {
                    soundEggParserMgr = new SoundEggParserMgr(context);
                }
                // The path is reset on every load because themeDirPath can change between loads
                // while the parser instance is reused.
                soundEggParserMgr.setThemePath(themeDirPath, assetsMode);
                SoundEggData soundEggData = soundEggParserMgr.getSoundEggData();
                // A theme without sound-egg data leaves data without it and does not fail the
                // load; step 4 treats a null config the same way.
                if (soundEggData != null) {
                    data.setSoundEggData(soundEggData);
                }

                // 4.load soundSet
                if (soundParseFrame == null) {
                    soundParseFrame = new SoundParseFrame(context);
                }
                soundParseFrame.setBasePath(themeDirPath, assetsMode);
                LayoutConfig config = soundParseFrame.loadSoundSet();
                if (config != null) {
                    data.setConfig(config);
                }

                // 5.Load MUSIC effect
                if (musicSkinManager == null) {
                    musicSkinManager = new MusicSkinManager(context);
                }
                musicSkinManager.setSkinPath(themeDirPath);
                // reset runs on every load, and updateSoundEggs runs afterwards only when at least
                // one of the sound-egg data or the sound-set config loaded.
                musicSkinManager.reset();
                if ((soundEggData != null || config != null)) {
                    musicSkinManager.updateSoundEggs(data);
                }
            }

            // 6.load SegmentInfo
            if (data != null) {
                if (carouselParseFrame == null) {
                    carouselParseFrame = new CarouselParseFrame(context);
                }
                carouselParseFrame.setCarouselDirectory(themeDirPath, assetsMode);
                SegmentInfo layoutInfo = carouselParseFrame
                        .loadConfig();
                // The theme dir is the text CarouselManager finds the frames under; only a
                // carousel whose frequency is editable may touch the carousel settings.
                if (layoutInfo != null) {
                    layoutInfo.setText(themeDirPath);
                }
                // The carousel settings are written only when the loaded theme's id differs from
                // the one stored in RunConfig, so reloading the same theme keeps the stored
                // interval. A timestamp of 5 gives 5 × 60000 = 300000 ms.
                if (layoutInfo != null && layoutInfo.isSelected()) {
                    if (themeInfo != null 
                            && themeInfo.getThemeID() != null 
                            && !themeInfo.getThemeID().equals(RunConfig.getCarouselThemeId())) {
                        Settings.setCarouselThemeUpdateInterval((int) (layoutInfo.getTimestamp() * 60000L));
                        RunConfig.setCarouselThemeId(themeInfo.getThemeID());
                    }
                }
                // layoutInfo may be null, and it is stored anyway, so getSegmentInfo returns null
                // for a theme without a carousel config.
                data.setLayoutInfo(layoutInfo);
            }

            // 7.Parsing Matrix
            if (data != null) {
            	// New-protocol themes load the "common" offsets straight into data when they use
            	// the default offset. With the sogo flag and an offset.ini present, they merge
            	// "common" offsets from a separate cache. With neither flag no offsets load.
            	if (themeInfo.getProtocalVersion() >= 1.0f) {
                    if (themeInfo.isUseDefaultOffset()) {
                        // default offset
                        OffsetConfigLoader offsetLoader = new OffsetConfigLoader();
                        offsetLoader.load(context, data, "common", screenWidth,
                                screenHeight);
                        offsetConfigName = offsetLoader.getOffsetPath();
                    } else if (themeInfo.isUseDefaultSogoOffset() && hasOffsetFile()) {
                        // 叠加公共偏移配置
                        SkinLayoutCache commonLayout = new SkinLayoutCache();
                        // The common offsets go into a fresh SkinLayoutCache first and are then
                        // merged into data with copyFrom; offsetConfigName keeps the default
                        // resource name here.
                        OffsetConfigLoader offsetLoader = new OffsetConfigLoader();
                        offsetLoader.load(context, commonLayout, "common", screenWidth,
                                screenHeight);
                        data.copyFrom(commonLayout);
                    }
                } else if (themeInfo.isSupporInnertLayout()
                        && themeInfo.getThemeFrom() != 2
                        && themeInfo.getThemeFrom() != 1
                        && !themeInfo.getThemeID().equalsIgnoreCase("532489f0-044b-11e5-b939-0800200c9a66")) {
                    // 内置候选皮肤使用customcand偏移
                    if (containsThemeId(themeInfo.getThemeID(), candidateThemeIds)) {
                        // Old themes with an inner layout and a themeFrom of neither 1 nor 2,
                        // except the one excluded id, take "customcand" offsets if they are
                        // candidate themes. Otherwise they take "oldVersion" offsets unless listed
                        // in oldVersionThemeIds.
                        OffsetConfigLoader offsetLoader = new OffsetConfigLoader();
                        offsetLoader.load(context, data, "customcand", screenWidth,
                                screenHeight);
                        offsetConfigName = offsetLoader.getOffsetPath();
                    } else if (!containsThemeId(themeInfo.getThemeID(), oldVersionThemeIds)) { 
						// 其余皮肤使用oldVersion偏移，列表中的旧皮肤包跳过
                        OffsetConfigLoader offsetLoader = new OffsetConfigLoader();
                        offsetLoader.load(context, data, "oldVersion", screenWidth,
                                screenHeight);
                        offsetConfigName = offsetLoader.getOffsetPath();
                    }
                } else {
                    // Old-protocol themes that fail the inner-layout conditions above always get
                    // the "common" offsets.
                    OffsetConfigLoader offsetLoader = new OffsetConfigLoader();
                    offsetLoader.load(context, data, "common", screenWidth,
                            screenHeight);
                    offsetConfigName = offsetLoader.getOffsetPath();
                }

            	// parser is set only on the old-protocol path, so the size config applies only to
            	// old themes with a themeFrom of 2, which were routed to SkinLayoutParser.
            	if (parser != null) {
					int version = themeInfo.getThemeFrom();
					if (version == 2 && parser instanceof SkinLayoutParser) {
						SkinLayoutParser lp = (SkinLayoutParser) parser;
						// 尺寸配置
						lp.applySizeConfig(data);
					}
				}
            	
           		// Rescaling uses the shorter screen side so that portrait and landscape scale
           		// alike; 1080x2340 and 2340x1080 both give 1080.
           		int shortDimen = screenWidth;
           		if (screenWidth > screenHeight) {
           			shortDimen = screenHeight;
				}
            	data.rescale(shortDimen, offsetConfigName);
                
            }
        }
        // Aliases are filled in after rescaling; with null data the call does nothing.
        applyTextAliases(data);
        if (Logging.isDebugLogging()) {
            long spentTime = SystemClock.currentThreadTimeMillis() - debugStartTime;
            Logging.d("ThemeDataManager", "Parse theme " + themeDirPath + " success, spent time:"
                    + spentTime + " ms");
        }
        // The cache is replaced only here, so lookups made while loadTheme runs still see the
        // previous layout.
        skinLayoutCache = data;
    }

    /**
     * Looks for offset.ini under themeDir/defaultRes. In assets mode it tries to open the asset
     * and treats a failure to open as absent; on disk the path must exist and be a regular file.
     * Only the sogo-offset branch of loadTheme calls it.
     */
    private boolean hasOffsetFile() {
        // check offset config
        boolean hasOffsetFile = true;
        String parent = themeDirPath + File.separator + defaultResName;
        if (isAssetsMode()) {
            // Assets file
            InputStream inputStream = null;
            AssetManager assets = context.getAssets();
            try {
                inputStream = assets.open(parent + File.separator + "offset.ini");
                // A null stream returns true, so it counts as present; the finally block still
                // runs.
                if (inputStream == null) {
                    return true;
                }
            } catch (IOException e) {
                hasOffsetFile = false;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                        inputStream = null;
                    } catch (IOException e2) {
                    }
                }
            }
        } else {
            // Disk file
            File file = new File(parent, "offset.ini");
            if (!file.exists() || !file.isFile()) {
                hasOffsetFile = false;
            }
        }
        return hasOffsetFile;
    }
    
    /**
     * load theme manifest parameters
     */
    public void loadManifest() {
		// The parser manager is created once and reused; each call re-reads the manifest and
		// replaces the stored one.
		if (manifestParserMgr == null) {
			manifestParserMgr = new ThemeManifestParserMgr(context);
		}
		manifest = manifestParserMgr
		        .getParsedThemeManifestData(themeManifestPath);
	}
    
	public ThemeManifest getManifest() {
		return manifest;
	}
	
    /**
     * In disk mode with a theme_info.ini present, the info comes from ThemeInfoCache; assets mode,
     * or a disk theme without that file, parses the theme directory instead.
     */
    private ThemeInfo loadThemeInfo() {
        ThemeInfo themeInfo;
        // assetsMode is tested first, so hasThemeInfoFile is only reached in disk mode, where
        // SkinDirUtils' directory is the same one setThemeDir stored.
        if (!assetsMode && hasThemeInfoFile()) {
            if (themeInfoCache == null) {
                themeInfoCache = new ThemeInfoCache();
            }
            themeInfoCache.setThemeDir(themeDirPath);
            themeInfo = themeInfoCache.getThemeInfo();
        } else {
            if (themeInfoParser == null) {
                themeInfoParser = new ThemeInfoParser(context);
            }
            themeInfoParser.parseFrom(assetsMode, themeDirPath);
            themeInfo = themeInfoParser.parse();
        }
        return themeInfo;
    }
    
    private boolean hasThemeInfoFile() {
        String path = SkinDirUtils.getThemeDirPath(context) + File.separator + "theme_info.ini";
        File f = new File(path);
        return f.exists();
    }

    /**
     * Fills defaultResName and resolutionName from the chosen style, with resolution falling back
     * to defaultRes. If the theme info or style is null, both fields keep their previous values.
     */
    private void updateResourceNames(int width, int height) {
        if (themeInfo != null) {
            CandidateStyle style = getCandidateStyle(themeInfo, width, height);
            if (style != null) {
                defaultResName = style.defaultRes;
                if (style.resolution != null) {
                    resolutionName = style.resolution;
                } else {
                    resolutionName = style.defaultRes;
                }
            }
        }
    }

    public String getDefaultRes() {
        return defaultResName;
    }

    /**
     * Get the current topic parameters
     */
    public ThemeInfo getThemeInfo() {
        return themeInfo;
    }

    @Override
    public boolean isAssetsMode() {
        return assetsMode;
    }

    
    /**
     * containsThemeId compares themePath to the candidate ids ignoring case, so only a themePath
     * that is a bare theme id selects the "layout_default" install.
     */
    public boolean installSkin(String skinPathDir, String themePath, boolean isForceInstall) {
        String dstPathDir = SkinDirUtils.getSkinDirPath(context);
        // Candidate theme ids install with "layout_default" and forced installs with
        // "layout_dianhua". All others pass "layout" as the third argument instead of the fourth.
        // skinPathDir is the installed package (<id>.it), which installTheme unpacks.
        if (containsThemeId(themePath, candidateThemeIds)) {
        	return themeInstaller.installTheme(skinPathDir, dstPathDir, null, "layout_default");
        } else if (isForceInstall) {
        	return themeInstaller.installTheme(skinPathDir, dstPathDir, null, "layout_dianhua");
        }
        return themeInstaller.installTheme(skinPathDir, dstPathDir, "layout", null);
    }

    /**
     * Check whether has installed a skin package
     */
    public boolean isSkinInstalled() {
        // Checks the skin directory from SkinDirUtils, not the current themeDirPath.
        String dstPathDir = SkinDirUtils.getSkinDirPath(context);
        return themeInstaller.isInstalled(dstPathDir);
    }
    
    public void installSkinPackage(String packgeName, String packageFileName, ImeInstallResultListener listener) {
        // The package is read from the external skin directory given by SkinConstants, not from a
        // directory the caller passes.
        themeInstaller.installFromSdcard(packgeName, packageFileName, SkinConstants.getSdcardSkinThemeFileDir(), listener, true);
    }
    
    /**
     * The path goes straight to ThemeInstaller.deleteFile without checking it against the
     * installed skin directory.
     */
    public boolean removeSkin(String themePath) {
        return themeInstaller.deleteFile(themePath);
    }

    private String getThemeDirWithSeparator() {
        return themeDirPath + File.separator;
    }

    /**
     * png resources resolve to themeDir/defaultRes/res/ and ttf resources to the theme root, both
     * with a trailing separator; any other type gives null.
     */
    @Override
    public String getResourcePath(KeyInfo resourceType, boolean asserts) {
        String resourcePath = null;
        switch (resourceType) {
            case png:
                resourcePath = getResDirPath();
                break;

            case ttf:
                resourcePath = getThemeDirWithSeparator();
                break;
                
            default:
                break;
        }
        return resourcePath;
    }

    /**
     * Depends on defaultResName, which only updateResourceNames sets during loadTheme.
     */
    private String getResDirPath() {
        return themeDirPath + File.separator + getDefaultRes() + File.separator + "res" + File.separator;
    }

    /**
     * Get the layout data
     */
    public SkinLayoutCache getSkinLayoutCache() {
        return skinLayoutCache;
    } 

    /**
     * A checked lookup that finds nothing is retried in the normal state, so a key with no pressed
     * style is drawn with its normal one; a normal lookup is never retried.
     */
    @Override
    public Pair<DrawableConfig, Integer> findDrawableConfig(int keyType1, int keyType2, int keyType3, int keyType4,
            boolean isChecked) {
        Pair<DrawableConfig, Integer> pair = null;
        if (skinLayoutCache != null) {
            pair = findDrawableConfigInLayout(keyType1, keyType2, keyType3, keyType4, isChecked);
            if (isChecked && pair == null) {
                pair = findDrawableConfigInLayout(keyType1, keyType2, keyType3, keyType4, false);
            }
        }
        return pair;
    }

    /**
     * find drawable config from layout
     * 
     * @param keyType1
     * @param keyType2
     * @param keyType3
     * @param keyType4
     * @param isChecked
     */
    private Pair<DrawableConfig, Integer> findDrawableConfigInLayout(int keyType1, int keyType2,
            int keyType3, int keyType4, boolean isChecked) {
        // Fallback hits from the element table are returned with this update mode of -1.
        int updateMode = -1;
        DrawableConfig config = null;
        // Looks up the layout's keyed drawables first. If nothing matches, it falls back to the
        // element table for the same checked state, trying keyType1, then keyType3, where -1
        // means "no key", then keyType4, the element a layout style names by its Height (0: none).
        // A fallback hit has its type set to 1 on the cached config object and is returned with
        // update mode -1.
        Pair<DrawableConfig, Integer> pair = skinLayoutCache.findElement(keyType1, keyType2,
                keyType3, keyType4, isChecked);
        if (pair == null) {
            // The element table is taken for the same checked state as the request; falling back
            // to the normal state is left to findDrawableConfig's second call.
            SparseArray<DrawableConfig> elements = skinLayoutCache.getElements(isChecked);
            if (elements != null) {
                if (keyType1 != -1) {
                    config = elements.get(keyType1);
                }
                if (config == null && keyType3 != -1) {
                    config = elements.get(keyType3);
                }
                if (config == null && keyType4 > 0) {
                    config = elements.get(keyType4);
                }
            }
            if (config != null) {
                config.setType(1);
                pair = new Pair<DrawableConfig, Integer>(config, updateMode);
            }
        }
        return pair;
    }

	/**
	 * Gesture and animation lookups return null until a layout has been loaded, and after a failed
	 * load.
	 */
	@Override
	public AnimationGroup3 getAnimationGroup(int resId, int group, int index) {
		if (skinLayoutCache == null) {
			return null;
		}
		return skinLayoutCache.getNestedGesture(resId, group, index);
	}
	
	@Override
	public AnimationGroup3 getGestureByKey(int keyType1, int keyType2) {
		if (skinLayoutCache == null) {
			return null;
		}
		return skinLayoutCache.getGestureByKey(keyType1, keyType2);
	}
	
	/**
	 * Does nothing before a layout exists; after loading it scales the stored layout in place.
	 */
	public void scaleAll(float radioX, float radioY, float minMove) {
		if (skinLayoutCache != null) {
			skinLayoutCache.scaleAll(radioX, radioY, minMove);
		}
	}

    /**
     * A checkKey of -1 selects the single table, and any other value selects the nested table for
     * that checkKey. For example, after putDrawable(d, -1, 7, true), getDrawable(-1, 7, true)
     * returns d, but getDrawable(3, 7, true) looks only under key 3. Missing and empty tables both
     * give null.
     */
    @Override
    public AbsDrawable getDrawable(int checkKey, int normalKey, boolean isChecked) {
        SparseArray<AbsDrawable> target;
        if (isChecked) {
            if (checkKey == -1) {
                target = checkedSingleDrawables;
            } else {
                target = checkedKeyedDrawables != null ? checkedKeyedDrawables.get(checkKey)
                        : null;
            }
        } else {
            if (checkKey == -1) {
                target = normalSingleDrawables;
            } else {
                target = normalKeyedDrawables != null ? normalKeyedDrawables.get(checkKey) : null;
            }
        }
        if (target != null && target.size() != 0) {
            return target.get(normalKey);
        }
        return null;
    }

    /**
     * Tables are created on first use, and a second put with the same keys replaces the earlier
     * drawable. This mirrors the table choice in getDrawable.
     */
    @Override
    public void putDrawable(AbsDrawable drawable, int checkKey, int normalKey, boolean isChecked) {
        if (isChecked) {
            if (checkKey != -1) {
                if (checkedKeyedDrawables == null) {
                    checkedKeyedDrawables = new SparseArray<SparseArray<AbsDrawable>>();
                }
                SparseArray<AbsDrawable> target = checkedKeyedDrawables.get(checkKey);
                if (target == null) {
                    target = new SparseArray<AbsDrawable>();
                    checkedKeyedDrawables.put(checkKey, target);
                }
                target.put(normalKey, drawable);

            } else {
                if (checkedSingleDrawables == null) {
                    checkedSingleDrawables = new SparseArray<AbsDrawable>();
                }
                checkedSingleDrawables.put(normalKey, drawable);
            }

        } else {
            if (checkKey != -1) {
                if (normalKeyedDrawables == null) {
                    normalKeyedDrawables = new SparseArray<SparseArray<AbsDrawable>>();
                }
                SparseArray<AbsDrawable> target = normalKeyedDrawables.get(checkKey);
                if (target == null) {
                    target = new SparseArray<AbsDrawable>();
                    normalKeyedDrawables.put(checkKey, target);
                }
                target.put(normalKey, drawable);
            } else {
                if (normalSingleDrawables == null) {
                    normalSingleDrawables = new SparseArray<AbsDrawable>();
                }
                normalSingleDrawables.put(normalKey, drawable);
            }
        }
    }

    /**
     *  release the resource
     */
    public void release() {
    	// The drawable tables are cleared and nulled, so putDrawable re-creates them. The layout
    	// cache is cleared but keeps its reference. The music manager is reset and the parsers'
    	// data cleared, but the parser objects stay for the next load.
    	if (checkedSingleDrawables != null) {
    		checkedSingleDrawables.clear();
    		checkedSingleDrawables = null;
    	}
    	if (normalSingleDrawables != null) {
    		normalSingleDrawables.clear();
    		normalSingleDrawables = null;
    	}
    	if (skinLayoutCache != null) {
			skinLayoutCache.clearAll();
		}
    	
    	if (checkedKeyedDrawables != null) {
    		checkedKeyedDrawables.clear();
    		checkedKeyedDrawables = null;
    	}
    	if (normalKeyedDrawables != null) {
    		normalKeyedDrawables.clear();
    		normalKeyedDrawables = null;
    	}
    	
    	if (musicSkinManager != null) {
    		musicSkinManager.reset();
			// The constructor always creates musicSkinManager and nothing sets it back to null, so
			// every release turns the music skin flag off.
			RunConfig.setMusicSkinEnabled(false);
		}
    	
    	if (skinParser != null) {
			skinParser.clearAllPasedData();
		}
    	
    	if (themeInfoParser != null) {
			themeInfoParser.clearAllPasedData();
		}
    	
    	if (themeInfoCache != null) {
			themeInfoCache.clearAllPasedData();
		}
    	
    	if (themeInfoCache != null) {
			themeInfoCache.clearAllPasedData();
		}
    }


	/**
	 * A layerIndex of -1 returns null at once. Pressed bounds fall back to the unpressed bounds
	 * when the pressed lookup finds none.
	 */
	@Override
	public int[] getBounds(int primaryKey, int secondKey, int layerIndex, boolean isPressed) {
		 int[] location = null;
        if (skinLayoutCache != null && layerIndex != -1) {
            location = skinLayoutCache.getBounds(primaryKey, secondKey, layerIndex, isPressed);
            if (location == null && isPressed) {
                location = skinLayoutCache.getBounds(primaryKey, secondKey, layerIndex, false);
            }
        }
        return location;
	}


	/**
	 * Returns null while no layout is loaded; otherwise it delegates to the layout's region table.
	 */
	@Override
	public SkinInfo getRegion(int keyType, int keySubType) {
		return skinLayoutCache == null ? null : skinLayoutCache.getRegion(keyType, keySubType);
	}
	
	/**
	 * A linear scan that ignores case, so "ABC" matches "abc". A null id or list returns false,
	 * not an error.
	 */
	private boolean containsThemeId(String themeId, String[] ids) {
	    if (themeId == null || ids == null) {
	        return false;
	    }
	    for (int i = 0; i < ids.length; i++) {
	        if (themeId.equalsIgnoreCase(ids[i])) {
	            return true;
	        }
	    }
	    return false;
	}

    /**
     * Returns null while no layout is loaded; otherwise the element comes straight from the
     * layout.
     */
    @Override
    public DrawableConfig getSingleElement(int keyType) {
        return skinLayoutCache == null ? null : skinLayoutCache.getSingleElement(keyType);
    }


	/**
	 * The same manager that loadTheme and initDefaultMusic configure, exposed through its
	 * MusicEffectProvider type.
	 */
	public MusicEffectProvider getMusicEffectProvider() {
		return musicSkinManager;
	}
	
	/**
	 * Returns the carousel info stored in step 6 of loadTheme, or null without a layout or without
	 * a carousel config.
	 */
	@Override
	public SegmentInfo getSegmentInfo() {
		return skinLayoutCache != null ? skinLayoutCache.getLayoutInfo() : null;
	}
	
	@Override
	public boolean isLayoutEnabled() {
		return skinLayoutCache != null && skinLayoutCache.isEnabled();
	}

    /**
     * Returns 1.0 as a neutral scale when no layout is loaded.
     */
    public float getScale() {
        return skinLayoutCache != null ? skinLayoutCache.getScale() : 1.0f;
    }

	/**
	 * Replaces the manager's sound-egg items; the next loadTheme resets the manager, and its
	 * result may replace these items.
	 */
	public void setSoundEggItems(List<SoundEggItem> mItems) {
		if (musicSkinManager != null) {
			musicSkinManager.setSoundEggItems(mItems);
		}
		
	}


	public List<SoundEggItem> getSoundEggItems() {
		return musicSkinManager != null ? musicSkinManager.getSoundEggItems() : null;
	}

	
	/**
	 * Returns false only when there is no manager; otherwise it reports the manager's own state.
	 */
	public boolean hasSounds() {
		return musicSkinManager != null ? musicSkinManager.hasSounds() : false;
	}
	
	/**
	 * Picks the resource style for this screen size from the theme's declared default resource and
	 * resolution through BitmapLoader.
	 */
	private CandidateStyle getCandidateStyle(ThemeInfo info, int portWidth, int portHeight) {
		return BitmapLoader.chooseScaleResult(portWidth, portHeight,
				info.getDefaultRes(), info.getResolution(), false);
	}
	
	/**
	 * 为缺少659、663、403元素的皮肤，从619、614、401元素补齐
	 */
	private void applyTextAliases(SkinLayoutCache cache) {
		// Works only on the normal-state element table. Each alias is added only when its target
		// element is missing and its source element exists, so the themes' own 659, 663 and 403
		// elements are never overwritten.
		if (cache != null) {
			SparseArray<DrawableConfig> config = cache.getElements(false);
			if (config != null) {
				if (config.indexOfKey(659) < 0
						&& config.indexOfKey(619) >= 0) {
					DrawableConfig aliased = config.valueAt(config
							.indexOfKey(619));
					// alias stays null unless 619 is a color or text config, and then nothing is
					// added. A new alias gets radius 3 and opaque white 0xFFFFFFFF as its pressed
					// color.
					ColorPropertiesData alias = null;
					if (aliased instanceof ColorPropertiesData
							|| aliased instanceof TextPropertiesData) {
						alias = new ColorPropertiesData();
						alias.setWidth(659);
						alias.setRadius(3);
						alias.setTextColor(((TextPropertiesData) aliased)
								.getTextColor());
						alias.setPressedColor(0XFFFFFFFF);
						alias.setTextSize(((TextPropertiesData) aliased)
								.getTextSize());
					}
					if (alias != null) {
						cache.putElement(659, alias, false);
					}
				}
				// 663 copies 614's text color. Its pressed color comes from 659 when the array
				// holds a color one, otherwise it is white 0xFFFFFFFF.
				if (config.indexOfKey(663) < 0
						&& config.indexOfKey(614) >= 0) {
					DrawableConfig aliased = config.valueAt(config
							.indexOfKey(614));
					// Built the same way as the 659 alias, with 614 as the source element.
					ColorPropertiesData alias = null;
					if (aliased instanceof ColorPropertiesData
							|| aliased instanceof TextPropertiesData) {
						alias = new ColorPropertiesData();
						alias.setWidth(663);
						alias.setRadius(3);
						alias.setTextColor(((TextPropertiesData) aliased)
								.getTextColor());
						if (config.indexOfKey(659) >= 0) {
							DrawableConfig pressed = config.valueAt(config.indexOfKey(659));
							if (pressed instanceof ColorPropertiesData) {
								alias.setPressedColor(((ColorPropertiesData) pressed)
										.getPressedColor());
							} else {
								alias.setPressedColor(0XFFFFFFFF);
							}
						} else {
							alias.setPressedColor(0XFFFFFFFF);
						}
						alias.setTextSize(((TextPropertiesData) aliased)
								.getTextSize());
					}
					if (alias != null) {
						cache.putElement(663, alias, false);
					}
				}
				// Unlike the other two aliases, 403 accepts a source of any config type and stores
				// a copy() of 401, not the same instance.
				if (config.indexOfKey(403) < 0
                        && config.indexOfKey(401) >= 0) {
				    DrawableConfig aliased = config.valueAt(config
                            .indexOfKey(401));
				    cache.putElement(403, aliased.copy(), false);
				}
			}
		}
	}

	
}
