/*
 * Records one display of a cached key ad notice by bumping its show count and last show time,
 * which isDisplayable reads on later loads; ids without a row are ignored.
 */
package app;

class KeyAdUpdateTask implements Runnable {

    final KeyAdNoticeLoader provider;
    final String key;

    KeyAdUpdateTask(KeyAdNoticeLoader provider, String key) {
        this.provider = provider;
        this.key = key;
    }

    @Override
    public void run() {
        AdNoticeCache cache = provider.keyAdDao.query(key);
        if (cache != null) {
            cache.incrementShowCount();
            cache.setLastShowTime(System.currentTimeMillis());
            provider.keyAdDao.update(cache);
        }
    }
}
