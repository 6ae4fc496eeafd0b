/*
 * Shared test setup: adds contacts to a ContactsStandIn provider registered under the contacts
 * authority, starts MainActivity_ with the permissions it asks for, and waits for background work
 * through settle. addContact and start both register the provider when needed, so contacts may be
 * added before or after the activity starts. settle drains the TaskExecutor queue and the main
 * looper, and tests call it after each action whose results load in the background.
 */
package cz.branora.android.svatky;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.util.async.TaskExecutor;
import contacts.ContactsStandIn;
import cz.branora.android.svatky.dao.DaoSession;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Contacts in the stand-in provider, a started MainActivity_ and the waits for its background work.
 */
public final class AppTestSupport {
    /**
     * The provider and the application it was registered for; both are static and outlive a single
     * test.
     */
    private static ContactsStandIn contacts;
    private static Object contactsApplication;

    private AppTestSupport() {
    }

    /**
     * Adds a contact; birthday as the contacts provider keeps it ("1990-03-14", "--03-14") or null.
     */
    public static void addContact(String lookupKey, String displayName, String birthday) {
        registerContacts();
        ContentValues contact = new ContentValues();
        // The contact row and its birthday event share the lookup key, which links them.
        contact.put(ContactsContract.Contacts.LOOKUP_KEY, lookupKey);
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, displayName);
        contacts.insert(ContactsContract.Contacts.CONTENT_URI, contact);
        if (birthday != null) {
            ContentValues event = new ContentValues();
            event.put(ContactsContract.Data.LOOKUP_KEY, lookupKey);
            event.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
            event.put(ContactsContract.CommonDataKinds.Event.START_DATE, birthday);
            event.put(ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
            contacts.insert(ContactsContract.Data.CONTENT_URI, event);
        }
    }

    private static void registerContacts() {
        // Robolectric gives each test a new application, so a change of application means
        // registering again; within one test the provider is kept and earlier contacts stay
        // visible.
        if (contactsApplication != RuntimeEnvironment.getApplication()) {
            contacts = Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
            contactsApplication = RuntimeEnvironment.getApplication();
        }
    }

    /**
     * Starts the app as its launcher does, with READ_CONTACTS and POST_NOTIFICATIONS granted, and
     * waits until it settles.
     */
    public static MainActivity_ start(Intent intent) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.POST_NOTIFICATIONS);
        registerContacts();
        // Registering before setup() means the activity's first contacts query already sees the
        // provider; setup() runs create, start and resume.
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class, intent).setup().get();
        settle();
        return activity;
    }

    public static MainActivity_ start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class));
    }

    /**
     * Runs the queued background tasks and what they post to the main thread, until nothing is left.
     */
    public static void settle() {
        // Each round queues an empty marker task and waits up to 10 seconds for it to run, then
        // advances the main looper by 200 ms so what tasks posted gets handled. Five rounds also
        // pick up work queued by those results.
        for (int round = 0; round < 5; round++) {
            final CountDownLatch done = new CountDownLatch(1);
            TaskExecutor.enqueue(new TaskExecutor.Task("", 0L, "") {
                @Override
                public void run() {
                    done.countDown();
                }
            });
            try {
                done.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    public static DaoSession session() {
        // The DAO session of the running application, the data the screens read.
        return SvatkyApplication_.getInstance().getDaoSession();
    }
}
