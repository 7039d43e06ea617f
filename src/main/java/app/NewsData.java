package app;

/**
 * The online game list behind BusinessHub.getNewsData: install takes the folder an online game
 * zip was unpacked to, and isGamePackage tells whether an app package is one of the listed games.
 */
public interface NewsData {

    void install(String dirPath);

    boolean isGamePackage(String packageName);
}
