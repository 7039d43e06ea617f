/*
 * Maps integer type codes for phone numbers, email addresses and departments to localized label
 * strings from the app's resources. Each method is a stateless switch that uses the Context only
 * to resolve the string. Every code without its own case falls to a default label, so an unknown
 * code still gets a label.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.main.R;

public class ContactTypeLabels
{
    /**
     * Each listed code has its own label resource. For example, type 2 returns type_mobile. Code 7
     * and every unlisted code, such as 0 or 21, both resolve to type_other.
     */
    public static String getPhoneTypeLabel(final Context context, final int type) {
        switch (type) {
            default: {
                return context.getString(R.string.type_other);
            }
            case 12: {
                return context.getString(R.string.type_main);
            }
            case 1: {
                return context.getString(R.string.type_home);
            }
            case 3: {
                return context.getString(R.string.type_work);
            }
            case 17: {
                return context.getString(R.string.type_work_mobile);
            }
            case 18: {
                return context.getString(R.string.type_work_pager);
            }
            case 5: {
                return context.getString(R.string.type_fax_home);
            }
            case 4: {
                return context.getString(R.string.type_fax_work);
            }
            case 13: {
                return context.getString(R.string.type_other_fax);
            }
            case 2: {
                return context.getString(R.string.type_mobile);
            }
            case 6: {
                return context.getString(R.string.type_pager);
            }
            case 20: {
                return context.getString(R.string.type_mms);
            }
            case 11: {
                return context.getString(R.string.type_isdn);
            }
            case 10: {
                return context.getString(R.string.type_company_main);
            }
            case 9: {
                return context.getString(R.string.type_car);
            }
            case 8: {
                return context.getString(R.string.type_callback);
            }
            case 15: {
                return context.getString(R.string.type_telex);
            }
            case 16: {
                return context.getString(R.string.type_tty_tdd);
            }
            case 14: {
                return context.getString(R.string.type_radio);
            }
            case 19: {
                return context.getString(R.string.type_assistant);
            }
            case 7: {
                return context.getString(R.string.type_other);
            }
        }
    }
    
    /**
     * Codes 1, 2 and 3 give the work, home and mobile labels. Code 4 and every other code give
     * email_type_other.
     */
    public static String getEmailTypeLabel(final Context context, final int type) {
        switch (type) {
            default: {
                return context.getString(R.string.email_type_other);
            }
            case 1: {
                return context.getString(R.string.email_type_work);
            }
            case 2: {
                return context.getString(R.string.email_type_home);
            }
            case 3: {
                return context.getString(R.string.email_type_mobile);
            }
            case 4: {
                return context.getString(R.string.email_type_other);
            }
        }
    }
    
    /**
     * Numbers the types differently from getEmailTypeLabel. Here 1 is home and 2 is work, so code
     * 1 returns home here but work there. Callers must pick the method that matches where their
     * code came from. Code 3 and every other code give email_type_other.
     */
    public static String getAltEmailTypeLabel(final Context context, final int type) {
        switch (type) {
            default: {
                return context.getString(R.string.email_type_other);
            }
            case 3: {
                return context.getString(R.string.email_type_other);
            }
            case 1: {
                return context.getString(R.string.email_type_home);
            }
            case 2: {
                return context.getString(R.string.email_type_work);
            }
        }
    }
    
    /**
     * Only 1 (work) and 2 (other) have their own labels. Every other code, including 0, is labeled
     * custom.
     */
    public static String getDepartmentTypeLabel(final Context context, final int type) {
        switch (type) {
            default: {
                return context.getString(R.string.department_type_custom);
            }
            case 1: {
                return context.getString(R.string.department_type_work);
            }
            case 2: {
                return context.getString(R.string.department_type_other);
            }
        }
    }
}
