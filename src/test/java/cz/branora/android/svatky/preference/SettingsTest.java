/*
 * Robolectric checks for the preference screens, the widget configuration activity and the
 * feedback dialog, all driven through their real rows, dialogs and buttons. chooseInThemeDialog
 * picks a theme page, three colours and a font size in the widget theme dialog, and the tests then
 * press OK or Cancel and look at the default shared preferences. Others check that the widget
 * configuration copies the unprefixed widget settings under the widget id, that feedback opens an
 * email chooser, that leaving the settings redraws placed widgets and schedules the alarm, and
 * that a TimePreference shows its XML default. idle advances the main looper after each action so
 * posted work runs before the asserts.
 */
package cz.branora.android.svatky.preference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.DialogPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import cz.branora.android.svatky.R;
import cz.branora.android.svatky.notification.NotificationBroadcast;
import cz.branora.android.svatky.widget.AgendaAppWidgetRoseProvider_;
import cz.branora.android.svatky.views.colorpicker.ColorPickerDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * KEYS and CHOSEN run in parallel: index 0 is the theme page, 1 to 3 are ARGB colours, and 4
     * is the font size the spinner's fourth entry must store.
     */
    private static final String[] KEYS = {"widgetThemeTheme", "widgetThemeTextFirst", "widgetThemeTextNormal",
            "widgetThemeTextCheck", "widgetFontSize"};
    private static final int[] CHOSEN = {1, 0x80123456, 0xff00ff00, 0xff0000ff, 22};
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void themeDialogStoresChosenThemeColoursAndFontSizeOnOk() {
        chooseInThemeDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals(KEYS[i], CHOSEN[i], prefs.getInt(KEYS[i], -1));
        }
    }

    @Test
    public void themeDialogStoresNothingOnCancel() {
        chooseInThemeDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        for (String key : KEYS) {
            assertFalse(key, prefs.contains(key));
        }
    }

    @Test
    public void configurationScreenStoresSettingsUnderWidgetIdAndReturnsIt() {
        // Values as if chosen on the settings screen, unprefixed; the configuration screen must
        // copy them under "42_" for widget id 42.
        prefs.edit().putInt("widgetCountryId", 2).putInt("widgetFontSize", 18).putInt("widgetThemeTextCheck", 0xff00ff00).commit();
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42);
        AppWidgetConfigureNameActivity_ screen = Robolectric.buildActivity(AppWidgetConfigureNameActivity_.class, intent).setup().get();
        idle();
        click(screen, "button");
        assertEquals(2, prefs.getInt("42_widgetCountryId", 0));
        assertEquals(18, prefs.getInt("42_widgetFontSize", 0));
        assertEquals(0xff00ff00, prefs.getInt("42_widgetThemeTextCheck", 0));
        // The activity must finish with RESULT_OK and hand the widget id back, which is what lets
        // the widget be placed.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(42, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }

    @Test
    public void feedbackSendsTheTypedTextByEmailToTheRecipients() {
        PreferencesActivity_ settings = startSettings().get();
        click(settings, "feedback");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first EditText found in the dialog's views is taken as the message field.
        views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText("Chybí mi jméno");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The recipients resource is one comma-separated string, split here to match the
        // EXTRA_EMAIL array.
        assertArrayEquals(app.getString(R.string.emailRecipients).split(","), email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Chybí mi jméno", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void leavingSettingsRedrawsPlacedWidgetsAndSetsTheDailyAlarm() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Binds widget id 5 to the rose provider; it has no views until something redraws it.
        widgets.bindAppWidgetId(5, new ComponentName(app, AgendaAppWidgetRoseProvider_.class));
        ActivityController<PreferencesActivity_> settings = startSettings();
        assertNull(widgets.getViewFor(5));
        // Pausing and stopping the settings screen is what must redraw widget 5 and set the alarm
        // to NotificationBroadcast.
        settings.pause().stop();
        assertNotNull(widgets.getViewFor(5).findViewById(R.id.base_image));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(NotificationBroadcast.class.getName(), alarm.getComponent().getClassName());
    }

    @Test
    public void notificationTimeTakesADefaultGivenInTheXml() {
        PreferencesActivity_ settings = startSettings().get();
        // The default is given as a millisecond string for 6:30 local time on the first day of
        // 1970; adding the preference to the screen makes it read that default.
        TimePreference time = new TimePreference(settings, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.key, "notificationTime")
                .addAttribute(android.R.attr.defaultValue, String.valueOf(new GregorianCalendar(1970, 0, 1, 6, 30).getTimeInMillis()))
                .build());
        settings.getPreferenceScreen().addPreference(time);
        assertTrue(time.getSummary().toString(), time.getSummary().toString().contains("6:30"));
    }

    /** Opens the widget theme dialog in the settings and picks theme, colours and font size. */
    private AlertDialog chooseInThemeDialog() {
        // Opens the dialog through the settings list, as a user click would.
        PreferencesActivity_ settings = startSettings().get();
        click(settings, "widgetTheme");
        AlertDialog dialog = (AlertDialog) ((DialogPreference) settings.findPreference("widgetTheme")).getDialog();
        ((ViewPager) dialog.findViewById(R.id.pager)).setCurrentItem(CHOSEN[0]);
        // Each swatch opens a colour picker whose first four seek bars, in view order, take the
        // colour's bytes from high to low: 0x80123456 gives 128, 18, 52 and 86.
        int[] swatches = {R.id.firstColorView, R.id.normalColorView, R.id.checkColorView};
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(swatches[i]).performClick();
            ColorPickerDialog picker = (ColorPickerDialog) ShadowAlertDialog.getLatestAlertDialog();
            List<SeekBar> channels = views(picker.getWindow().getDecorView(), SeekBar.class);
            for (int c = 0; c < 4; c++) {
                channels.get(c).setProgress((CHOSEN[i + 1] >>> (24 - 8 * c)) & 0xff);
            }
            // OK in each picker, then idle, so the swatch takes the colour before the next picker
            // opens.
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        ((Spinner) dialog.findViewById(R.id.fontSize)).setSelection(3);
        // The spinner's selection callback is posted, so idle runs it before OK or Cancel is
        // pressed.
        idle();
        return dialog;
    }

    private static ActivityController<PreferencesActivity_> startSettings() {
        // setup runs create, start, resume and makes the activity visible.
        ActivityController<PreferencesActivity_> controller = Robolectric.buildActivity(PreferencesActivity_.class).setup();
        idle();
        return controller;
    }

    /** Clicks a preference's row as the user does. */
    private static void click(PreferenceActivity activity, String key) {
        // Matches the row by identity with the Preference object; a key with no row clicks nothing
        // and fails silently, and the null view is accepted by performItemClick.
        ListView list = activity.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == activity.findPreference(key)) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }

    /**
     * Pre-order depth first, root before its children, so index 0 and the seek bar order follow
     * the layout's order.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    private static void idle() {
        // Advances the looper clock 100 ms, running posted and delayed tasks due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
