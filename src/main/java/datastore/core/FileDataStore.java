package datastore.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.List;

/**
 * Keeps one value in one file. Reads and writes run on the caller's thread under one lock, so the
 * scope is unused and suspending functions are called as plain ones.
 */
public final class FileDataStore implements DataStore {
    private final Object lock = new Object();
    private final Function0 produceFile;
    private final Serializer serializer;
    private final CorruptionHandler corruptionHandler;
    /** Tasks still to run before the first read; null once all have run. */
    private List initTasks;

    /** Each collection emits the stored value once. */
    private final Flow data = (collector, continuation) -> collector.emit(update(null, continuation), continuation);

    public FileDataStore(Function0 produceFile, Serializer serializer, List initTasks, CorruptionHandler corruptionHandler, CoroutineScope scope) {
        this.produceFile = produceFile;
        this.serializer = serializer;
        this.initTasks = initTasks;
        this.corruptionHandler = corruptionHandler;
    }

    @Override
    public Flow getData() {
        return this.data;
    }

    @Override
    public Object updateData(Function2 transform, Continuation continuation) {
        return update(transform, continuation);
    }

    /**
     * Runs the init tasks if still pending (a failing task leaves them all pending), then reads,
     * or with a transform also transforms and writes.
     */
    private Object update(Function2 transform, Continuation continuation) {
        synchronized (lock) {
            if (initTasks != null) {
                DataTransform api = this::transformAndWrite;
                for (Object task : initTasks) {
                    ((Function2) task).invoke(api, continuation);
                }
                initTasks = null;
            }
            return transform == null ? read(continuation) : transformAndWrite(transform, continuation);
        }
    }

    private Object transformAndWrite(Function2 transformation, Continuation continuation) {
        Object newData = transformation.invoke(read(continuation), continuation);
        write(newData, continuation);
        return newData;
    }

    /**
     * No file gives the default value. Corrupt data goes to the handler, whose replacement is
     * written back; the rethrowing handler throws the CorruptionException instead.
     */
    private Object read(Continuation continuation) {
        File file = (File) produceFile.invoke();
        if (!file.exists()) {
            return serializer.getDefaultValue();
        }
        try (InputStream input = new FileInputStream(file)) {
            return serializer.readFrom(input, continuation);
        } catch (CorruptionException e) {
            Object newData = corruptionHandler.handleCorruption(e, continuation);
            write(newData, continuation);
            return newData;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes a temp file beside the target and renames it over the target. */
    private void write(Object newData, Continuation continuation) {
        File file = ((File) produceFile.invoke()).getAbsoluteFile();
        File temp = new File(file.getPath() + ".tmp");
        file.getParentFile().mkdirs();
        try (FileOutputStream output = new FileOutputStream(temp)) {
            serializer.writeTo(newData, output, continuation);
            output.getFD().sync();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (!temp.renameTo(file)) {
            throw new UncheckedIOException(new IOException("Cannot rename " + temp + " to " + file));
        }
    }
}
