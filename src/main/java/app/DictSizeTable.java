/*
 * Maps a dictionary file name to its expected length in bytes, which callers compare with
 * File.length() to judge a copy complete.
 */
package app;

/**
 * 各词典文件大小表
 */
public class DictSizeTable
{
    public static int getDictSize(String fileName)
    {
        int size;
        if ("maindict.lit".equals(fileName))
        {
            size = 8558777;
        }
        else if ("englishdict.lit".equals(fileName))
        {
            size = 404038;
        }
        else if ("hcrdict.dat".equals(fileName))
        {
            size = 3510584;
        }
        else if ("spzdict.lit".equals(fileName))
        {
            size = 171454;
        }
        else if ("error_syllable.lit".equals(fileName))
        {
            size = 9924;
        }
        else if ("simple_trad.lit".equals(fileName))
        {
            size = 108794;
        }
        else
        {
            // Names match exactly and case-sensitively; any other name, including null, gives 0.
            size = 0;
        }
        return size;
    }
}
