package app;

/**
 * The data of the emoticon business (slot 5 of BusinessHub): the emoticon store (HotwordDict, as
 * the backup and the remote emoticon service use it) that also installs a downloaded emoticon
 * package (its groups load through loadShareApps).
 */
public interface ClipboardData extends HotwordDict {

    /**
     * Installs the emoticon package unzipped at this path (DictUnzipInstallTask).
     */
    void install(String path);
}
