package com.iflytek.inputmethod.common.parse;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.parse.entity.PropAttributeCoverType;
import com.iflytek.inputmethod.common.parse.fileparse.IniPropFileReader;
import com.iflytek.inputmethod.common.parse.interfaces.IBaseDataParser;
import com.iflytek.inputmethod.common.parse.interfaces.IParserSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.PropParserSet;

/**
 * Frame of the property-file parsers. A subclass registers a data parser per id
 * (registerAllDataParser) and the ini files to search for each id; getParserResult(id, section)
 * then finds the section in those files and hands its properties to the parser. Files read are
 * kept as middle data, results as parsed data, until cleared.
 */
public abstract class PropFileParseFrame {

    private static final String TAG = "PropFileParseFrame";

    /** Search paths (ini files) of each parser id. */
    public final SparseArray<ArrayList<String>> mSearchPaths = new SparseArray<ArrayList<String>>();

    /** Data parsers by id. */
    public final SparseArray<IBaseDataParser> mParsers = new SparseArray<IBaseDataParser>();

    /** Parsed results by file and section. */
    public final ParserDataPool mParserDataPool = new ParserDataPool();

    /** The parser set handed to every parser. */
    public final IParserSet mIParserSetImpl = new PropParserSet(this, null);

    /** Sections of the files read so far, by file path. */
    private final HashMap<String, HashMap<String, HashMap<String, String>>> mMiddleData =
            new HashMap<String, HashMap<String, HashMap<String, String>>>();

    private final HashSet<String> mNeedLoggingPaths = new HashSet<String>();

    private final IniPropFileReader mReader = new IniPropFileReader();

    private boolean mParsersRegistered;

    /** Registers the data parsers of this frame; called once, before the first parse. */
    protected void registerAllDataParser() {
    }

    /** Whether the search paths name assets (else files). */
    protected boolean isFilesInAssets() {
        return false;
    }

    /** Context for reading assets. */
    protected Context getApplacationContext() {
        return null;
    }

    /** Whether results are kept for the next lookup of the same section. */
    public boolean isCacheParsedData() {
        return true;
    }

    public PropAttributeCoverType getCorverType() {
        return PropAttributeCoverType.none;
    }

    private void ensureParsers() {
        if (!mParsersRegistered) {
            mParsersRegistered = true;
            registerAllDataParser();
        }
    }

    public void registeDataParser(int parserId, IBaseDataParser parser) {
        ensureParsers();
        mParsers.put(parserId, parser);
    }

    public void unregisterDataParser(int parserId) {
        ensureParsers();
        mParsers.remove(parserId);
    }

    public void unRegisteAllParsers() {
        mParsersRegistered = true;
        mParsers.clear();
    }

    public void registeParserSearchPath(int parserId, String path) {
        ensureParsers();
        ArrayList<String> paths = new ArrayList<String>(1);
        paths.add(path);
        mSearchPaths.put(parserId, paths);
    }

    public void registeParserSearchPath(int parserId, ArrayList<String> paths) {
        ensureParsers();
        mSearchPaths.put(parserId, new ArrayList<String>(paths));
    }

    public void unRegisteParserSearchPath() {
        mSearchPaths.clear();
    }

    public void addNeedLoggingPath(String path) {
        mNeedLoggingPaths.add(path);
    }

    public void clearNeedLoggingPath() {
        mNeedLoggingPaths.clear();
    }

    /**
     * The result of section tag for parser parserId, or null when no search path holds it.
     */
    public Object getParserResult(int parserId, String tag) {
        ensureParsers();
        return mIParserSetImpl.getParserData(parserId, tag, null);
    }

    /**
     * The results of every section of the first search path of parserId, in file order, as
     * (section, result) pairs; null when there is no such file or parser.
     */
    public ArrayList<Pair<String, Object>> getParserResultOfAllTag(int parserId) {
        ensureParsers();
        ArrayList<String> paths = mSearchPaths.get(parserId);
        if (paths == null || paths.isEmpty() || mParsers.get(parserId) == null) {
            return null;
        }
        HashMap<String, HashMap<String, String>> sections = getFileProps(paths.get(0));
        if (sections == null) {
            return null;
        }
        ArrayList<Pair<String, Object>> result = new ArrayList<Pair<String, Object>>(sections.size());
        for (String section : new ArrayList<String>(sections.keySet())) {
            result.add(new Pair<String, Object>(section, mIParserSetImpl.getParserData(parserId, section, null)));
        }
        return result;
    }

    /**
     * The properties of section path in file tag, or null.
     */
    public HashMap<String, String> getPropsOfTag(String tag, String path) {
        HashMap<String, HashMap<String, String>> sections = getFileProps(tag);
        HashMap<String, String> props = sections != null ? sections.get(path) : null;
        if (props == null && mNeedLoggingPaths.contains(tag) && Logging.isDebugLogging()) {
            Logging.d(TAG, "no section " + path + " in " + tag);
        }
        return props;
    }

    /**
     * Merges the properties of several paths in order, later ones covering earlier keys; the
     * caller's params are laid over them last.
     */
    public HashMap<String, String> mergeProp(HashMap<String, String> params, ArrayList<HashMap<String, String>> propList) {
        HashMap<String, String> merged = new HashMap<String, String>();
        for (HashMap<String, String> props : propList) {
            merged.putAll(props);
        }
        if (params != null) {
            merged.putAll(params);
        }
        return merged;
    }

    private HashMap<String, HashMap<String, String>> getFileProps(String path) {
        if (path == null) {
            return null;
        }
        if (mMiddleData.containsKey(path)) {
            return mMiddleData.get(path);
        }
        HashMap<String, HashMap<String, String>> sections = mReader.readPropFile(getApplacationContext(), path, isFilesInAssets());
        mMiddleData.put(path, sections);
        return sections;
    }

    public void clearMiddleData(String path) {
        mMiddleData.remove(path);
    }

    public void clearAllMiddleData() {
        mMiddleData.clear();
    }

    public void clearAllPasedData() {
        mParserDataPool.clear();
    }

    /**
     * Parsed results by file and section.
     */
    public static class ParserDataPool {

        private final HashMap<String, HashMap<String, Object>> mData = new HashMap<String, HashMap<String, Object>>();

        public Object getData(String tag, String path) {
            HashMap<String, Object> sections = mData.get(tag);
            return sections != null ? sections.get(path) : null;
        }

        public void addData(String tag, String path, Object data) {
            HashMap<String, Object> sections = mData.get(tag);
            if (sections == null) {
                sections = new HashMap<String, Object>();
                mData.put(tag, sections);
            }
            sections.put(path, data);
        }

        public void clear() {
            mData.clear();
        }

        public int size() {
            int n = 0;
            for (Map.Entry<String, HashMap<String, Object>> e : mData.entrySet()) {
                n += e.getValue().size();
            }
            return n;
        }
    }
}
