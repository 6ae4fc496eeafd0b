/*
 * Runs the Kotlin DataStore API from Java: suspend calls take a Continuation and are driven by
 * runBlocking, and the file comes from a TemporaryFolder. TEXT stores a string as strict UTF-8 and
 * reports other bytes as corrupt. The tests check that a second store on the same file reads what
 * the first wrote, that a ReplaceCorruptionHandler's value is both returned and written back, that
 * without a handler the CorruptionException reaches the caller, and that a migration runs once,
 * before the first read.
 */
package datastore.core;

import static org.junit.Assert.assertEquals;

import datastore.corruption.ReplaceCorruptionHandler;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileDataStoreTest {
    /**
     * A new empty folder for each test, so no store finds an earlier file.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** Strict UTF-8 text; bytes that are not UTF-8 are corrupt. */
    private static final Serializer TEXT = new Serializer() {
        // Also what a store reads when the file does not exist: the migration test sees "" before
        // appending.
        @Override public Object getDefaultValue() { return ""; }

        @Override public Object readFrom(InputStream in, Continuation c) throws CorruptionException {
            try {
                // newDecoder reports malformed input as an exception, whereas new String would put
                // in replacement characters; this is what makes 0xFF 0xFE corrupt.
                return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(in.readAllBytes())).toString();
            } catch (CharacterCodingException e) {
                throw new CorruptionException("not UTF-8", e);
            } catch (java.io.IOException e) {
                // readFrom declares only CorruptionException, so other I/O failures go out
                // unchecked.
                throw new java.io.UncheckedIOException(e);
            }
        }

        @Override public Object writeTo(Object value, OutputStream out, Continuation c) {
            try {
                out.write(((String) value).getBytes(StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            // A suspend function returning Unit must hand back Unit.INSTANCE when written in Java.
            return kotlin.Unit.INSTANCE;
        }
    };

    private File file() { return new File(folder.getRoot(), "store.txt"); }

    private DataStore store(ReplaceCorruptionHandler handler, List migrations) {
        // The producer gives the same path on each call, so every store in a test shares one file;
        // a null handler means none.
        return DataStoreFactory.INSTANCE.create(TEXT, handler, migrations, GlobalScope.INSTANCE, this::file);
    }

    private static Object read(DataStore store) throws InterruptedException {
        // Waits for the first value of the data flow; runBlocking declares InterruptedException.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> FlowKt.first(store.getData(), cont));
    }

    private void writeCorruptBytes() throws Exception {
        Files.write(file().toPath(), new byte[] {(byte) 0xFF, (byte) 0xFE});
    }

    @Test
    public void updatedValueIsReadByNewStoreOnSameFile() throws Exception {
        DataStore writer = store(null, Collections.emptyList());
        // The transform ignores the current value; runBlocking returns only after the write, so
        // the new store reads "hello".
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> writer.updateData((data, c) -> "hello", cont));

        assertEquals("hello", read(store(null, Collections.emptyList())));
    }

    @Test
    public void corruptDataIsReplacedAndWritten() throws Exception {
        writeCorruptBytes();

        assertEquals("fresh", read(store(new ReplaceCorruptionHandler(e -> "fresh"), Collections.emptyList())));
        // The replacement must also be persisted, not only returned.
        assertEquals("fresh", new String(Files.readAllBytes(file().toPath()), StandardCharsets.UTF_8));
    }

    @Test(expected = CorruptionException.class)
    public void corruptDataWithoutHandlerFails() throws Exception {
        writeCorruptBytes();

        // runBlocking rethrows the CorruptionException itself, which the expected clause matches.
        read(store(null, Collections.emptyList()));
    }

    @Test
    public void migrationRunsOnceBeforeFirstRead() throws Exception {
        // A one-element array, because a lambda cannot assign a local variable.
        int[] runs = {0};
        // Appends to the current data; with no file that is "", giving "migrated".
        Function2 migration = (data, c) -> { runs[0]++; return data + "migrated"; };
        DataStore store = store(null, CollectionsKt.listOf(migration));

        assertEquals("migrated", read(store));
        // A second read on the same store must not migrate again, or it would give
        // "migratedmigrated" and a count of 2.
        assertEquals("migrated", read(store));
        assertEquals(1, runs[0]);
    }
}
