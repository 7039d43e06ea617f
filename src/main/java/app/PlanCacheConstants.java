/*
 * Operation codes that PlanCache sends as params[0] to tell its tasks which action to run.
 */
package app;

class PlanCacheConstants {	
	
    public static final int OP_TYPE_QUERY = 2;
    
    public static final int OP_TYPE_SAVE = 0;
    public static final int OP_TYPE_LOAD = 1; 
    
    static final int OP_TYPE_CLEAR = 3;
    static final int OP_TYPE_DELETE = 4;
}
