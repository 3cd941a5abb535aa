// Stand-in for SimplixStorage's FlatFileSection: reads of a file below one key.
package de.leonhard.storage.sections;

import de.leonhard.storage.internal.DataStorage;
import de.leonhard.storage.internal.FlatFile;

/**
 * Only reads here; SimplixStorage's section can also set and remove keys.
 */
public class FlatFileSection implements DataStorage {
    private final FlatFile flatFile;
    private final String pathPrefix;

    public FlatFileSection(FlatFile flatFile, String pathPrefix) {
        this.flatFile = flatFile;
        this.pathPrefix = pathPrefix;
    }

    @Override
    public Object get(String key) {
        return flatFile.get(pathPrefix + "." + key);
    }

    @Override
    public boolean contains(String key) {
        return flatFile.contains(pathPrefix + "." + key);
    }
}
