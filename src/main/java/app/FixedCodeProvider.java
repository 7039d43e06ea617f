/*
 * A BaseCodeProvider whose getCode always returns the fixed code 33.
 */
package app;

class FixedCodeProvider extends BaseCodeProvider {
    @Override
    public int getCode() {
        return 33;
    }
}
