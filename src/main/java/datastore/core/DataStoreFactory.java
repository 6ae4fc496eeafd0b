package datastore.core;

import datastore.corruption.ReplaceCorruptionHandler;
import datastore.corruption.RethrowCorruptionHandler;

import T0.a_2;
import d1.I_2;

import java.util.List;

public final class DataStoreFactory {
    public static final DataStoreFactory INSTANCE = new DataStoreFactory();

    private DataStoreFactory() {
    }

    public final DataStore create(Serializer serializer, ReplaceCorruptionHandler corruptionHandler, List migrations, I_2 scope, a_2 produceFile) {
        CorruptionHandler handler = corruptionHandler;
        // A null handler falls back to rethrowing, so corrupt data fails the read instead of being
        // replaced by new data.
        if (handler == null) {
            handler = new RethrowCorruptionHandler();
        }
        return new FileDataStore(produceFile, serializer, K0.l_2.b(MigrationInitializer.Companion.getInitializer(migrations)), handler, scope);
    }
}
