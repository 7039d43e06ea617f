/*
 * Four fixed expression source constants, with no data or behaviour beyond their names.
 */
package app;

public enum ExpressionSource {
    toolbar_expression,
    mainpanel_emotion,
    symbolpanel_emtion,
    expression_search
}
