package gamekeyboardplugin.operation;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The operation config of the game keyboard plugin: its entries by name, as operation.cfg holds
 * them.
 */
public class OperationConfig extends HashMap<String, OperationEntry> implements Serializable {

    private static final long serialVersionUID = 1L;
}
