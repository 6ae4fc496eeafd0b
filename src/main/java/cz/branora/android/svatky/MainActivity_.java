package cz.branora.android.svatky;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import activity.result.contract.RequestMultiplePermissions;
import app.contacts.ContactSyncerFactory;
import app.ui.BaseFragment;
import cz.branora.android.svatky.notification.NotificationBroadcast;

import java.util.Map;

/**
 * The launcher: applies the app theme, takes the day to open from a widget's or notification's
 * intent, asks for the contacts and notifications, reads the contacts once READ_CONTACTS is granted
 * and sets the daily notification.
 */
public final class MainActivity_ extends AdActivity {
    // From SDK 33 on, the daily notification needs its own permission, asked in the same request.
    private static final String[] PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS}
            : new String[]{Manifest.permission.READ_CONTACTS};

    private final RequestMultiplePermissions permissions = new RequestMultiplePermissions();

    private final ActivityResultLauncher<String[]> contactsRequest = registerForActivityResult(
            new ActivityResultContract<String[], Map>() {
                @Override
                public Intent createIntent(Context context, String[] input) {
                    return permissions.createIntent(context, input);
                }

                @Override
                public Map parseResult(int resultCode, Intent intent) {
                    return permissions.parseResult(resultCode, intent);
                }
            }, result -> {
                if (Boolean.TRUE.equals(result.get(Manifest.permission.READ_CONTACTS))) {
                    readContacts();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = PreferenceManager.getDefaultSharedPreferences(this).getInt("appTheme", 0);
        setTheme(getResources().obtainTypedArray(R.array.styles).getResourceId(theme, R.style.SVTheme));
        // A recreation keeps the intent that it was last given (see onNewIntent).
        readExtras(savedInstanceState == null ? getIntent() : (Intent) savedInstanceState.getParcelable("intent"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        if (permissions.getSynchronousResult(this, PERMISSIONS) != null) {
            readContacts();
        } else {
            contactsRequest.launch(PERMISSIONS);
        }
        NotificationBroadcast.schedule(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Started again from a widget or notification: show the asked day as on a start.
        setIntent(intent);
        recreate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("intent", getIntent());
    }

    private void readExtras(Intent intent) {
        if ("ACTION_OPEN_FROM_WIDGET".equals(intent.getAction()) && intent.hasExtra("OPEN_DATE")) {
            openDate = (int) intent.getLongExtra("OPEN_DATE", 0);
            openCalendar = intent.getLongExtra("OPEN_CALENDAR", 1);
            openYearAdd = intent.getIntExtra("OPEN_YEAR_ADD", 0);
        }
    }

    private void readContacts() {
        ContactSyncerFactory.getInstance_(this, null).syncContacts();
        BaseFragment content = (BaseFragment) getSupportFragmentManager().findFragmentByTag("content");
        if (content != null) {
            content.refreshData();
        }
    }
}
