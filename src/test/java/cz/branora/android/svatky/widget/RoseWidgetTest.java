/*
 * Builds the rose widget's remote views for widget id 9, applies them to a throwaway FrameLayout
 * and reads which drawable resource the base image was created from. The rose is the plain
 * background while nobody has a birthday today, and the gradient once a person whose birthday is
 * today's day of the year is stored.
 */
package cz.branora.android.svatky.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.settings.AppPreferences;
import app.settings.DateUtils;
import cz.branora.android.svatky.AppTestSupport;
import cz.branora.android.svatky.R;
import cz.branora.android.svatky.SvatkyApplication_;
import cz.branora.android.svatky.dao.Person;

@RunWith(RobolectricTestRunner.class)
public class RoseWidgetTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void roseTurnsToGradientWhenSomeoneHasBirthdayToday() {
        assertEquals(R.drawable.appwidget_bg, image());
        // The birthday is stored as a day of the year, not a date, so this person always matches
        // today; 1990 is the birth year.
        AppTestSupport.session().getPersonDao().insert(new Person(null, "Jana Nováková", "1", (long) DateUtils.dayOfYear(Calendar.getInstance()), 1990));
        assertEquals(R.drawable.appwidget_bg_gradient, image());
    }

    private int image() {
        // Built anew on each call, so the second call sees the person inserted in between.
        ImageView rose = AgendaAppWidgetProviderBase.buildRemoteViews(app, 9, SvatkyApplication_.getInstance(), new AppPreferences(app))
                .apply(app, new FrameLayout(app)).findViewById(R.id.base_image);
        return shadowOf(rose.getDrawable()).getCreatedFromResId();
    }
}
