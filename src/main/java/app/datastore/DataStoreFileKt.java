/*
 * Builds the path of a named data store file inside a datastore subdirectory of the application's
 * private files directory.
 */
package app.datastore;

import android.content.Context;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public abstract class DataStoreFileKt {
   public static final File dataStoreFile(Context context, String fileName) {
      Intrinsics.checkNotNullParameter(context, "<this>");
      Intrinsics.checkNotNullParameter(fileName, "fileName");
      // For fileName "prefs.pb" the result is <filesDir>/datastore/prefs.pb. The File is only
      // built here; no directory is created.
      return new File(context.getApplicationContext().getFilesDir(), Intrinsics.stringPlus("datastore/", fileName));
   }
}
