package app;

/**
 * The spelling of the last result the handler took, and whether it changed from the one before.
 */
final class SpellContext {

    String lastSpell;
    boolean spellChanged;

    void onApplied(DecodeState state) {
        String spell = state.decodeText;
        spellChanged = spell == null ? lastSpell != null : !spell.equals(lastSpell);
        lastSpell = spell;
    }
}
