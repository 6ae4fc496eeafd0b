/*
 * Holds a Context and the Intent built for it. The class constructor creates an explicit Intent
 * aimed at the given component class.
 */
package app.base;

import android.content.Context;
import android.content.Intent;

@SuppressWarnings("ALL")
public abstract class IntentBase extends Base {

    // Fields ------------------------------------------------------------------------------------

    protected final Context context;

    protected final Intent intent;



    // Constructors ------------------------------------------------------------------------------

    public IntentBase(final Context context, final Class clazz) {
        this(context, new Intent(context, clazz));
    }

    public IntentBase(final Context context, final Intent intent) {
        this.context = context;
        this.intent  = intent;
    }



    // Public methods ----------------------------------------------------------------------------

    public Intent getIntent() {
        // Returns the same Intent every time, so extras added through it are kept for later
        // callers.
        return this.intent;
    }

}
