/*
 * Singleton that assembles a FileDataStore from a serializer, a corruption handler, migrations, a
 * scope and a file supplier.
 */
package datastore.core;

import datastore.corruption.ReplaceCorruptionHandler;
import datastore.corruption.RethrowCorruptionHandler;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class DataStoreFactory {
    public static final DataStoreFactory INSTANCE = new DataStoreFactory();

    private DataStoreFactory() {
    }

    public final DataStore create(Serializer serializer, ReplaceCorruptionHandler corruptionHandler, List migrations, CoroutineScope scope, Function0 produceFile) {
        CorruptionHandler handler = corruptionHandler;
        // With no handler given, corruption is rethrown through RethrowCorruptionHandler.
        if (handler == null) {
            handler = new RethrowCorruptionHandler();
        }
        // All migrations are folded into one initializer, passed on as a single-element list.
        return new FileDataStore(produceFile, serializer, kotlin.collections.CollectionsKt.listOf(MigrationInitializer.Companion.getInitializer(migrations)), handler, scope);
    }
}
