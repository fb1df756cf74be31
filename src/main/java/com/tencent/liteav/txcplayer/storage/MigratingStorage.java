/*
 * Keeps string values in a current PersistStorage while draining a legacy store opened for the
 * same group id. Reads move legacy-only values over, and writes and removals clear the legacy
 * copy. A stored flag lets later instances skip a legacy store that has been found empty.
 */
package com.tencent.liteav.txcplayer.storage;

import com.tencent.liteav.base.storage.PersistStorage;

import java.util.HashSet;

public final class MigratingStorage {
    private static final String KEY_FLAG_OLD_DATA_MOVE_COMPLETED = "old_data_move_completed";
    public PersistStorage legacyStorage = null;
    public PersistStorage storage = null;

    public MigratingStorage(String groupId) {
        this.storage = new PersistStorage(groupId);
        Integer oldDataMoveCompleted = this.storage.getInt(KEY_FLAG_OLD_DATA_MOVE_COMPLETED);
        // A missing or zero flag means migration may be unfinished; if the legacy store has no
        // keys, it is dropped and the flag is set to 1.
        if (oldDataMoveCompleted == null || oldDataMoveCompleted.intValue() == 0) {
            this.legacyStorage = new PersistStorage(groupId, true);
            String[] oldKeys = this.legacyStorage.getAllKeys();
            if (oldKeys == null || oldKeys.length == 0) {
                this.legacyStorage = null;
                this.storage.put(KEY_FLAG_OLD_DATA_MOVE_COMPLETED, 1);
            }
        }
    }

    public final void put(String key, String value) {
        this.storage.put(key, value);
        if (this.legacyStorage != null) {
            this.legacyStorage.clear(key);
        }
    }

    public final void remove(String key) {
        // Clearing the legacy copy too keeps getString from falling back to it and bringing the
        // removed value back.
        if (this.legacyStorage != null) {
            this.legacyStorage.clear(key);
        }
        this.storage.clear(key);
    }

    public final void commit() {
        this.storage.commit();
        if (this.legacyStorage != null) {
            this.legacyStorage.commit();
        }
    }

    /**
     * Current values win; a legacy hit is copied over, cleared from the legacy store, and both
     * stores are committed at once, so the next read finds it in the current store.
     */
    public final String getString(String key) {
        String value = this.storage.getString(key);
        if (value != null) {
            return value;
        }
        if (this.legacyStorage != null) {
            // Move the value found in the legacy storage over to the current storage
            String value2 = this.legacyStorage.getString(key);
            if (value2 != null) {
                this.storage.put(key, value2);
                this.legacyStorage.clear(key);
                this.storage.commit();
                this.legacyStorage.commit();
            }
            return value2;
        }
        return null;
    }

    public final String[] getAllKeys() {
        String[] keys;
        String[] keys2 = this.storage.getAllKeys();
        if (this.legacyStorage == null) {
            keys = null;
        } else {
            keys = this.legacyStorage.getAllKeys();
        }
        HashSet<String> all = new HashSet<>();
        if (keys2 != null && keys2.length > 0) {
            for (String key : keys2) {
                all.add(key);
            }
        }
        if (keys != null && keys.length > 0) {
            for (String key2 : keys) {
                all.add(key2);
            }
        }
        // The migration flag is internal. Example: current keys {a, flag} and legacy keys {a, b}
        // give {a, b}; no keys at all give null.
        all.remove(KEY_FLAG_OLD_DATA_MOVE_COMPLETED);
        if (all.size() == 0) {
            return null;
        }
        String[] result = new String[all.size()];
        all.toArray(result);
        return result;
    }
}
