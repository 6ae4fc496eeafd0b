/*
 * Checks, on Robolectric, how RequestMultiplePermissions turns a result intent into a map from
 * permission to granted. It also checks how the contract answers before any request when the
 * permissions are already granted.
 */
package activity.result.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestMultiplePermissionsTest {
    private final RequestMultiplePermissions contract = new RequestMultiplePermissions();
    private final String[] contacts = {Manifest.permission.READ_CONTACTS};

    /**
     * Grant results line up with the names by index: 0 is PackageManager.PERMISSION_GRANTED and -1
     * is PERMISSION_DENIED, so a is granted and b is denied.
     */
    private static Intent result() {
        return new Intent()
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", new String[] {"a", "b"})
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", new int[] {0, -1});
    }

    @Test
    public void okResultMapsGrantResultsToBooleans() {
        Map<String, Boolean> expected = new HashMap<>();
        expected.put("a", true);
        expected.put("b", false);

        assertEquals(expected, contract.parseResult(Activity.RESULT_OK, result()));
    }

    @Test
    public void notOkResultGivesEmptyMap() {
        // A cancelled result gives an empty map even though the intent carries grant results.
        assertTrue(contract.parseResult(Activity.RESULT_CANCELED, result()).isEmpty());
    }

    @Test
    public void checkPermissionsIsNullWhileNotGranted() {
        // The test application starts without READ_CONTACTS, so there is no immediate answer.
        assertNull(contract.checkPermissions(RuntimeEnvironment.getApplication(), contacts));
    }

    @Test
    public void checkPermissionsMapsGrantedPermissionsToTrue() {
        Application application = RuntimeEnvironment.getApplication();
        // Grants READ_CONTACTS on the shadow application so the check passes without a request.
        shadowOf(application).grantPermissions(contacts);

        assertEquals(Collections.singletonMap(contacts[0], true),
                contract.checkPermissions(application, contacts).getValue());
    }
}
