/*
 * Base for result contracts: a subclass turns an input into an intent to launch and parses the
 * result code and intent back into a value.
 */
package activity.result.contract;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

public abstract class ResultContract {

   public abstract Intent createIntent(Context context, Object object) ;

   public abstract Object parseResult(int resultCode, Intent intent);

  /**
   * The default gives null, meaning no ready result, so the intent must be launched.
   */
  public ResultContract.ContractResult getSynchronousResult(
          Context context,
          Object object) {
    Intrinsics.checkNotNullParameter(context, "context");
    return null;
  }

  public static final class ContractResult {
    private final Object value;

    public ContractResult(Object value) {
      this.value = value;
    }

    public final Object getValue() {
      return this.value;
    }
  }

}
