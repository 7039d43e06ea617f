package app;

/**
 * One collected doutu picture as stored by PictureRepository: the picture file srcName in resDir
 * (named "<clientId>.static" or "<clientId>.moving"), its content MD5, the server's uuid when it
 * came from the shop, the commit type (1 static, 7 moving) and the apps that take it (support).
 */
class ExpPictureRecord {

    private String clientId;
    private String uuid;
    private String md5;
    private int commitType;
    private String previewImg;
    private String srcName;
    private String resDir;
    private String support;

    String getClientId() {
        return clientId;
    }

    void setClientId(String clientId) {
        this.clientId = clientId;
    }

    String getUuid() {
        return uuid;
    }

    void setUuid(String uuid) {
        this.uuid = uuid;
    }

    String getMd5() {
        return md5;
    }

    void setMd5(String md5) {
        this.md5 = md5;
    }

    int getCommitType() {
        return commitType;
    }

    void setCommitType(int commitType) {
        this.commitType = commitType;
    }

    String getPreviewImg() {
        return previewImg;
    }

    void setPreviewImg(String previewImg) {
        this.previewImg = previewImg;
    }

    String getSrcName() {
        return srcName;
    }

    void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    String getResDir() {
        return resDir;
    }

    void setResDir(String resDir) {
        this.resDir = resDir;
    }

    String getSupport() {
        return support;
    }

    void setSupport(String support) {
        this.support = support;
    }
}
