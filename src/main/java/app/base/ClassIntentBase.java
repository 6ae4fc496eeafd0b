/*
 * Base for subclasses that take a component class, which IntentBase turns into an explicit Intent
 * for the given context.
 */
package app.base;

import android.content.Context;

@SuppressWarnings("ALL")
public abstract class ClassIntentBase extends IntentBase {

    // Constructors ------------------------------------------------------------------------------

    public ClassIntentBase(final Context context, final Class clazz) {
        super(context, clazz);
    }

}
