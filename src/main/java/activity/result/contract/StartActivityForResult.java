/*
 * Launches a caller's intent unchanged and wraps whatever comes back, code and intent, in an
 * ActivityResult. It keeps the base getSynchronousResult, so it never answers without launching.
 */
package activity.result.contract;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class StartActivityForResult extends ResultContract {
    public Intent buildIntent(Context context, Intent input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        return input;
    }


    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // Any result code, including a cancelled one, and a null intent are passed through as they
        // are.
        return new ActivityResult(resultCode, intent);
    }


    @Override
    public Intent createIntent(Context context, Object object) {
        // A non-Intent input throws ClassCastException here, and null fails the check in
        // buildIntent.
        Intent input = (Intent) object;
        return this.buildIntent(context, input);
    }

    public static final class StartActivityCompanion {
        private StartActivityCompanion() {
        }

        public StartActivityCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final StartActivityForResult.StartActivityCompanion companion = new StartActivityForResult.StartActivityCompanion(null);

}
