/*
 * Lifecycle component that serves menu styling from ini files in assets. start registers
 * menu/style.ini as the search path for parser types 1 to 5, and registerAllDataParser binds those
 * types to the content, back-style, grid-style, resource and element parsers. Menu sections come
 * from per-kind loaders that getSections creates on demand and caches in a SparseArray. reset
 * clears intermediate parse data and makes every cached loader reload. getStyle and getThemeStyle
 * read style.ini directly into a map, which is cached, and parse single sections with a shared
 * ComplexElementParser.
 */
package app;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.IniUtils;
import com.iflytek.inputmethod.common.parse.PropFileParseFrame;

import java.util.HashMap;

public class MenuStyleManager extends PropFileParseFrame implements Lifecycle, MenuStyleProvider
{
    private ComplexElementParser styleParser;
    private HashMap<String, HashMap<String, String>> styleIni;
    private SparseArray<DataParseFrame> loaders;

    private Context context;

    @Override
    public Object get()
    {
        // Both get and asProvider return this instance as the MenuStyleProvider.
        return asProvider();
    }

    public MenuStyleManager(Context context)
    {
        this.context = context;
    }

    @Override
    public void start()
    {
        // All five parser types read from the same file, so cross-references between them, such as
        // the "Style"+value lookup through type 4, resolve inside style.ini.
        registeParserSearchPath(3, "menu/style.ini");
        registeParserSearchPath(4, "menu/style.ini");
        registeParserSearchPath(5, "menu/style.ini");
        registeParserSearchPath(1, "menu/style.ini");
        registeParserSearchPath(2, "menu/style.ini");
    }

    @Override
    protected void registerAllDataParser() {
        registeDataParser(2, new BackStyleParser());
        registeDataParser(3, new GridStyleParser());
        registeDataParser(4, new ResourceParser());
        registeDataParser(5, new ElementDispatchParser());
        registeDataParser(1, new ContentParser());
    }

    @Override
    protected Context getApplacationContext()
    {
        return context;
    }


    /**
     * Returns true so that the frame treats the registered paths as asset files.
     */
    @Override
    protected boolean isFilesInAssets() {
        return true;
    }

    @Override
    public void stop()
    {

    }

    /**
     * Clears only this frame's intermediate data. The cached styleIni map and the loader objects
     * are kept, and each loader drops its own parsed data through reloadData.
     */
    @Override
    public void reset()
    {
        clearAllMiddleData();
        if(null != loaders) {
            for(int i = 0, size = loaders.size();i < size; i++) {
                loaders.valueAt(i).reloadData();
            }
        }
    }

    public MenuStyleProvider asProvider()
    {
        return this;
    }

    /**
     * orientation selects the loader: 1 for logo, 2 for switch, 3 for edit. Any other value yields
     * null.
     */
    @Override
    public SparseArray<MenuSection> getSections(int orientation)
    {
        DataParseFrame loader = getLoader(orientation);
        return loader == null ? null : loader.loadDataContent();
    }

    /**
     * The map is created on the first call. An unknown type creates no loader, so putLoader stores
     * nothing and the next call for that type tries again.
     */
    private DataParseFrame getLoader(int type)
    {
        DataParseFrame loader;
        if(loaders == null){
            loaders = new SparseArray<DataParseFrame>();
            loader = createLoader(type);
            putLoader(type, loader);
        }else{
            loader = loaders.get(type);
            if(loader == null){
                loader = createLoader(type);
                putLoader(type, loader);
            }
        }
        return loader;
    }

    private void putLoader(int type, DataParseFrame loader)
    {
        if(loader != null){
            if(loaders == null){
                loaders = new SparseArray<DataParseFrame>();
            }
            loaders.put(type, loader);
        }
    }

    /**
     * Types other than 1, 2 and 3 fall through the switch and return null.
     */
    private DataParseFrame createLoader(int type)
    {
        DataParseFrame loader = null;
        switch(type){
            case 1:
                loader = new LogoMenuLoader(context);
                break;
            case 2:
                loader = new SwitchMenuLoader(context);
                break;
            case 3:
                loader = new EditMenuLoader(context);
                break;
        }

        return loader;
    }

    /**
     * Parses style.ini once and keeps the result; a failed parse leaves styleIni null, so the next
     * call tries again. Returns null when the named section is missing or empty.
     */
    @Override
    public DrawableConfig getStyle(String styleName)
    {
        if(styleIni == null){
            styleIni = IniUtils.parseAssertsIni(context, "menu/style.ini");
        }

        if(styleIni == null){
            return null;
        }else{
            HashMap<String, String> map = styleIni.get(styleName);
            if(map == null || map.isEmpty()){
                return null;
            }
            if(styleParser == null){
                styleParser = new ComplexElementParser();
            }
            return styleParser.parseResult(map, null);
        }
    }

    /**
     * Follows one indirection: the Stlye_Theme section names a style id in Key_Fore_Style, and
     * that id's section is the one parsed. For Key_Fore_Style=12, section "12" is parsed and its
     * width is set to 12 from the id, the same way Back_Style values set width. The result is cast
     * to MultiColorSpec.
     */
    @Override
    public MultiColorSpec getThemeStyle()
    {
        if(styleIni == null){
            styleIni = IniUtils.parseAssertsIni(context, "menu/style.ini");
        }

        if(styleIni == null){
            return null;
        }

        HashMap<String, String> map = styleIni.get("Stlye_Theme");
        if(map == null || map.isEmpty()){
            return null;
        }

        String foreId = map.get("Key_Fore_Style");
        if(TextUtils.isEmpty(foreId)){
            return null;
        }

        HashMap<String, String> foreStyle = styleIni.get(foreId);
        if(foreStyle == null || foreStyle.isEmpty()){
            return null;
        }
        if(styleParser == null){
            styleParser = new ComplexElementParser();
        }
        DrawableConfig parseResult = styleParser.parseResult(foreStyle, null);
        parseResult.setWidth(ConvertUtils.getInt(foreId));
        return (MultiColorSpec) parseResult;
    }

}
