/*
 * Declares the queries and the asynchronous load for custom candidate data.
 */
package app;

import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;

/**
 * 自造词
 */
public interface CustomCandAccessor {
    boolean isCustomType(int type);
    
    float getScale();
    
    boolean hasCustomCand();
    
    void loadCustomCand(ResultCallback8<LocalCustomCandData> listener);
}
