/*
 * Keeps a single shared BlobMap, created on the first getInstance() call and returned by each
 * later call; the private constructor leaves getInstance() as the only way to obtain one.
 */
package it.galrodor.paghe.logic.blob;

import it.galrodor.paghe.logic.blob.auto._BlobMap;

public class BlobMap extends _BlobMap {

    private static BlobMap instance = null;
    
    private BlobMap() {
        super();
    }
    
    public static BlobMap getInstance() {
        if (instance == null) {
            instance = new BlobMap();
        }
        return instance;
    }
}
