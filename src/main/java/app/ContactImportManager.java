package app;

import java.util.List;

/**
 * The contacts last imported for speech recognition, kept apart for the local (true) and the
 * cloud (false) engine.
 */
public interface ContactImportManager {

    void deleteImportContacts(boolean isLocal);

    void saveImportContacts(String[] contacts, boolean isLocal);

    /**
     * @return the saved names, empty when none
     */
    List<String> getLastImportContacts(boolean isLocal);
}
