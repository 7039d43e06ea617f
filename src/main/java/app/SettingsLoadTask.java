/*
 * Runs a provider load of OemSettings on the background thread that loadSettings starts.
 */
package app;

final class SettingsLoadTask implements Runnable {
    @Override
    public void run() {
        OemSettings.loadFromProvider(OemSettings.appContext);//读取设置
    }
}
