/*
 * Defines fifteen categories of input-mode state, and maps each category's ordinal position to an
 * integer drawn from separate constant-holder classes. count() gives how many categories exist,
 * and number(index) turns a position into its value.
 */
package com.iflytek.inputmethod.inputmode.impl;

import app.AssistTypeConstant;
import app.AssociativeWordKeyStateConstant;
import app.DeprecatedConstant10;
import app.DeprecatedConstant2;
import app.DeprecatedConstant21;
import app.DeprecatedConstant7;
import app.DeprecatedConstant8;
import app.EditActionConstant;
import app.EditPropertyConstant;
import app.InputLayoutConstant;

@Deprecated
public enum InputModeType
{
    Edit_Property, Edit_Action, Keyboard_Type, Lock_State, Select_State,
    Input_Method, Input_Panel, Input_Layout, Input_State, Input_Type, Other_Method, Other_Layout,
    Notice_State, Assist_Type, Associative_Word_Key_State_Type;

    public static int count()
    {
        return values().length;
    }

    /**
     * The index follows declaration order. For example, 0 reads EditPropertyConstant for
     * Edit_Property, 7 reads InputLayoutConstant for Input_Layout, and 14 reads
     * AssociativeWordKeyStateConstant.
     */
    public static int number(int index)
    {
        switch (index) {
            case 0:
                return EditPropertyConstant.getValue();
            case 1:
                return EditActionConstant.getValue();
            case 2:
                return DeprecatedConstant2.getValue();
            // Lock_State, Select_State, Other_Method, Other_Layout and Notice_State have no
            // constant class, so they break out of the switch and return 2.
            case 3:
            case 4:
            case 10:
            case 11:
            case 12:
                break;
            case 5:
                return DeprecatedConstant8.getValue();
            case 6:
                return DeprecatedConstant10.getValue();
            case 7:
                return InputLayoutConstant.getValue();
            case 8:
                return DeprecatedConstant7.getValue();
            case 9:
                return DeprecatedConstant21.getValue();
            case 13:
                return AssistTypeConstant.getValue();
            case 14:
                return AssociativeWordKeyStateConstant.getValue();
            // Any index below 0 or above 14 returns 0.
            default:
                return 0;
        }
        return 2;
    }
}
