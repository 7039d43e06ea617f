/*
 * Holds a name and a Bundle of extras, exposed only through getters.
 */
package app;

import android.os.Bundle;

public final class DigResultHolder {
	private String name;
    private Bundle extras;
    
    public String getName() {
        return name;
    }
    
    public Bundle getExtras() {
        return extras;
    }
}
