package datastore.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

/**
 * Turns data migrations into the init task a store runs before its first read.
 */
public final class MigrationInitializer {
    public static final MigrationInitializer.MigrationInitializerCompanion Companion = new MigrationInitializer.MigrationInitializerCompanion(null);

    public static final class MigrationInitializerCompanion {
        public MigrationInitializerCompanion(DefaultConstructorMarker constructorMarker) {
        }

        /**
         * Each migration is a Function2 (data, continuation) -> new data. The task hands them to
         * the DataTransform in list order, so each sees the result of the one before.
         */
        public final Function2 getInitializer(final List migrations) {
            return (api, continuation) -> {
                for (Object migration : migrations) {
                    ((DataTransform) api).transform((Function2) migration, (Continuation) continuation);
                }
                return Unit.INSTANCE;
            };
        }
    }
}
