/*
 * Runnable that restores the saved speech settings from file by calling loadConfigFile.
 */
package app;

class LoadConfigTask implements Runnable
{
    final VipSpeechConfig config;

    LoadConfigTask(VipSpeechConfig config)
    {
        this.config = config;
    }

    @Override
    public void run()
    {
        config.loadConfigFile();
    }
}
