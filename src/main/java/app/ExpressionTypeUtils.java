/*
 * Accepts expression type codes 0, 1, 2 and 5; every other value, negatives included, is rejected.
 */
package app;

public class ExpressionTypeUtils {
    public static boolean isSupportedType(int expressionType) {
        return (expressionType >= 0 && expressionType <= 2)
                || expressionType == 5;
    }
}
