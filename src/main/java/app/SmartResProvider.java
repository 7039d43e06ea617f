/*
 * Implements the platform resource interface by delegating to AssetDictCopier.prepareDict:
 * internal dictionaries come from the internalDicts asset folder with sizes from DictSizeTable,
 * blacklist dictionaries from the blacklist folder with a fixed expected length of 116 bytes.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.smart.api.interfaces.ISmartRes;

/**
 * 解析平台资源
 */
public class SmartResProvider implements ISmartRes
{
    private Context context;

    public SmartResProvider(Context context)
    {
        this.context = context;
    }

    @Override
    public int copySmartDictFromAssets(String fileName, String dstFile)
    {
        // A name missing from DictSizeTable gives expected size 0, so only an empty existing file
        // passes the size check.
        return AssetDictCopier.prepareDict(context, "internalDicts", fileName, dstFile, DictSizeTable.getDictSize(fileName));
    }

    @Override
    public int copySmartBlackDictFromAssets(String fileName, String dstFile)
    {
        return AssetDictCopier.prepareDict(context, "blacklist", fileName, dstFile, 116);
    }

    @Override
    public int getSmartDictSize(String fileName)
    {
        return DictSizeTable.getDictSize(fileName);
    }
}
