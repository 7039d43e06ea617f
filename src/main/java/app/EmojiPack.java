package app;

/**
 * One collected doutu picture file: the folder it lies in (ending with a separator), its file
 * name and the MD5 of its content, by which a backup knows it.
 */
public class EmojiPack {
    private final String dirPath;
    private final String fileName;
    private final String md5;

    public EmojiPack(String dirPath, String fileName, String md5) {
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.md5 = md5;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }
}
