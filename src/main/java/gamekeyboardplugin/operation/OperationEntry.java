package gamekeyboardplugin.operation;

import java.io.Serializable;

/**
 * One entry of the game keyboard plugin's operation.cfg (a serialized map): the game package it
 * is for.
 */
public class OperationEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private String packageName;

    public OperationEntry(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
