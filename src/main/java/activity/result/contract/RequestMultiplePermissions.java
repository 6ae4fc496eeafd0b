/*
 * Requests several runtime permissions at once through the result-contract pattern. When every
 * permission is already granted, getSynchronousResult answers at once with each name mapped to
 * true, so no request has to be launched. Otherwise createIntent builds a request intent carrying
 * the names, and parseResult turns the returned names and grant codes into a name-to-boolean map.
 * The one shared companion instance builds that intent.
 */
package activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestMultiplePermissions extends ResultContract {

   /**
    * Gives a ready result only when no request is needed. An empty input yields an empty map, and
    * a permission not yet granted yields null, so the caller must launch the request. Otherwise
    * every name maps to true.
    */
   public ResultContract.ContractResult checkPermissions(Context context, String[] input) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(input, "input");
      if (input.length == 0) {
         return new ResultContract.ContractResult(MapsKt.emptyMap());
      } else {
         int size = input.length;

         int index;
         String permission;
         for(index = 0; index < size; ++index) {
            permission = input[index];
            // The first missing permission ends the check.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
               return null;
            }
         }

         // The map is sized from mapCapacity and raised to at least 16. A name repeated in input
         // ends up as one key, because put overwrites it.
         size = RangesKt.coerceAtLeast(MapsKt.mapCapacity(size), 16);
         Map granted = new LinkedHashMap(size);
         int length = input.length;

         for(index = 0; index < length; ++index) {
            permission = input[index];
            Pair entry = TuplesKt.to(permission, true);
            granted.put(entry.getFirst(), entry.getSecond());
         }

         return new ResultContract.ContractResult(granted);
      }
   }

   @Override
   public Map parseResult(int resultCode, Intent intent) {

      Iterable permissions;
      // Any code but RESULT_OK, a null intent or a missing extra gives an empty map.
      if (resultCode != Activity.RESULT_OK) {
         return MapsKt.emptyMap();
      } else if (intent == null) {
         return MapsKt.emptyMap();
      } else {
         String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
         int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
         if (intArrayExtra != null) {
            if (stringArrayExtra == null) {
               return MapsKt.emptyMap();
            } else {
               permissions = ArraysKt.toList(stringArrayExtra);
               ArrayList grants = new ArrayList(intArrayExtra.length);
               int count = intArrayExtra.length;

               int index;
               for(index = 0; index < count; ++index) {
                  int grantResult = intArrayExtra[index];
                  // Every grant result but PERMISSION_GRANTED maps to false.
                  grants.add(grantResult == PackageManager.PERMISSION_GRANTED);
               }

               // zip stops at the shorter list, so names [A, B, C] with results [0, -1] give
               // {A=true, B=false}, and C is dropped. For a repeated name, toMap keeps the last
               // result.
               return MapsKt.toMap(CollectionsKt.zip(permissions, grants));
            }
         } else {
            return MapsKt.emptyMap();
         }
      }
   }

   @Override
   public Intent createIntent(Context context, Object object) {
      // The cast throws ClassCastException for any input that is not a String[].
      return this.buildIntent(context, (String[]) object);
   }

   public Intent buildIntent(Context context,String[] input) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(input, "input");
      return companion.createRequestIntent(input);
   }

   @Override
   public ContractResult getSynchronousResult(Context context, Object object) {
      return this.checkPermissions(context, (String[]) object);
   }

   public static final class RequestMultiplePermissionsCompanion {
      private RequestMultiplePermissionsCompanion() {
      }

      /**
       * The names go under the same extra key that parseResult reads back from the returned
       * intent.
       */
      public final Intent createRequestIntent(String[] input) {
         Intrinsics.checkNotNullParameter(input, "input");
         Intent intent = (new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")).putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
         Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
         return intent;
      }

      public RequestMultiplePermissionsCompanion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }

   /**
    * The single instance through which buildIntent creates request intents.
    */
   public static final RequestMultiplePermissions.RequestMultiplePermissionsCompanion companion = new RequestMultiplePermissions.RequestMultiplePermissionsCompanion(null);
}
