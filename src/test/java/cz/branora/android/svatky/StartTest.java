/*
 * Starts the main activity directly, without AppTestSupport.start, and checks the first-run
 * permission flow. The day list stays empty until the contacts permission is granted; the activity
 * must ask for contacts and notifications in that order, and once the result reports contacts
 * granted and notifications denied, the list shows the one contact and the database holds it.
 */
package cz.branora.android.svatky;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void theStartAsksForTheContactsAndNotificationsAndReadsTheContactsOnceGranted() {
        AppTestSupport.addContact("1", "Jana Nováková", null);
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        AppTestSupport.settle();
        ListView persons = activity.findViewById(R.id.activity_day_list_list);
        assertEquals(0, persons.getAdapter().getCount());

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS},
                request.requestedPermissions);
        // Only contacts is granted in the shadow before the callback, so the activity holds that
        // permission when it reacts; notifications stays denied and the list still fills.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals(1, persons.getAdapter().getCount());
        assertEquals("Jana Nováková", AppTestSupport.session().getPersonDao().loadAll().get(0).getDisplayName());
    }
}
