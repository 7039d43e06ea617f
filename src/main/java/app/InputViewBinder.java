/*
 * Binds an input view and an expression controller to a receiver that also takes key actions.
 */
package app;

public interface  InputViewBinder
{
	void bindInputView(InputViewHandler viewHandler);
	void bindExpressionController(ExpressionController expressionController);
	boolean onKeyAction(CellLabel key);
}
