package app;

/**
 * One emoji entry of an emoji group. EmojiItemParser fills the parsed fields (title, source,
 * text, code, softbank, preview image); the expression grid reads the file fields and writes the
 * per-bind state (package name, support state, name, emoji mode) before a click hands the entry on.
 */
public class EmojiSupportInfo {

    private String title;
    private String source;
    private String text;
    private String code;
    private String softbank;
    private String previewImage;

    private String basePath;
    private String ownName;
    private String localName;
    private boolean asset;
    private int commitValue;
    private int sourceType;

    private String packageName;
    private String name;
    private boolean supportAvailable;
    private boolean emojiMode;
    private int supportMode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The image file of the entry, relative to its base path: the parsed source.
     */
    public String getFileName() {
        return source;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSoftbank() {
        return softbank;
    }

    public void setSoftbank(String softbank) {
        this.softbank = softbank;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getOwnName() {
        return ownName;
    }

    public void setOwnName(String ownName) {
        this.ownName = ownName;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    /**
     * True when a local file name is set, so the grid may prefer that file.
     */
    public boolean isLocalFile() {
        return localName != null && localName.length() > 0;
    }

    public boolean isAsset() {
        return asset;
    }

    public void setAsset(boolean asset) {
        this.asset = asset;
    }

    public int getCommitValue() {
        return commitValue;
    }

    public void setCommitValue(int commitValue) {
        this.commitValue = commitValue;
    }

    /**
     * 1 marks a GIF-sourced entry.
     */
    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSupportAvailable() {
        return supportAvailable;
    }

    public void setSupportAvailable(boolean supportAvailable) {
        this.supportAvailable = supportAvailable;
    }

    public boolean isEmojiMode() {
        return emojiMode;
    }

    public void setEmojiMode(boolean emojiMode) {
        this.emojiMode = emojiMode;
    }

    public int getSupportMode() {
        return supportMode;
    }

    public void setSupportMode(int supportMode) {
        this.supportMode = supportMode;
    }
}
