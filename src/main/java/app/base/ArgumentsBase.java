/*
 * Gives each builder subclass its own empty Bundle in which it collects fragment arguments.
 */
package app.base;

import android.os.Bundle;

public abstract class ArgumentsBase extends Base {

    protected Bundle arguments = new Bundle();

}
