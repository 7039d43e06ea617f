/*
 * Adds nothing to MotoEditHandler; the factory returns it for SDK levels above 8.
 */
package app;

public class HighApiEditHandler extends MotoEditHandler {

    public HighApiEditHandler(ImeConfig host, InputModeManager settings) {
        super(host, settings);
    }
}
