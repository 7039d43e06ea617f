/*
 * Tells whether the skin is enabled from the mode manager, and reads the symbol list from the
 * engine's config data.
 */
package app;

/**
 * 获取皮肤状态
 */
class CandidateStateProvider implements SkinStateProvider {
    final InputDataManager owner;

    CandidateStateProvider(InputDataManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean isSkinEnabled() {
        // Slot 8 of the mode manager counts as skin-enabled only for the values 0 and 3.
        int mode = owner.modeManager.getModeValue(8);
        if (mode == 0 || mode == 3) {
            return true;
        }
        return false;
    }

    @Override
    public CustomSymbolList getStatus() {
        // Expects the config data to be a SkinDataImpl, because the cast fails for any other
        // implementation.
        CoreDataReader provider = ((SkinDataImpl) owner.inputEngine.getConfigData()).getAssetLoader();
        return provider.getSymbolData();
    }

}
