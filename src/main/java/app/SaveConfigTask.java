/*
 * Runnable that writes the current speech settings to file by calling saveConfigFile.
 */
package app;

class SaveConfigTask implements Runnable
{
    final VipSpeechConfig config;

    SaveConfigTask(VipSpeechConfig config)
    {
        this.config = config;
    }

    @Override
    public void run()
    {
        config.saveConfigFile();
    }
}
