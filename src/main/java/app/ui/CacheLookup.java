package app.ui;

import java.util.Map;

/** Per-key StatBlock lookup in a map of blocks. */
public final class CacheLookup {
    private CacheLookup() {
    }

    /** Returns the block stored under key, storing a new one first if there is none. */
    @SuppressWarnings("unchecked")
    public static StatBlock getOrCreate(Map map, Object key) {
        StatBlock block = (StatBlock) map.get(key);
        if (block == null) {
            block = new StatBlock();
            map.put(key, block);
        }
        return block;
    }
}
