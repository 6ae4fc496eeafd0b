/*
 * Prints what the started main activity shows and saves it as images, for a look at the app rather
 * than as a check. It adds three contacts, starts the activity, and prints the action bar title
 * and subtitle, each country radio with its checked state, the year field and the texts of every
 * laid-out row of the day list. It then draws the window into target/screenshot.png, opens the
 * side drawer, settles, and draws target/screenshot-menu.png; native graphics mode makes the
 * drawing produce real pixels.
 */
package cz.branora.android.svatky;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start: MainActivity_ with a few contacts in the contacts stand-in; prints what the
 * screen shows and writes target/screenshot.png and, with the side menu open,
 * target/screenshot-menu.png. Run it alone: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Birthdays come in both forms the contacts can hold: a full date and, for the second
        // contact, a month and day with no year.
        AppTestSupport.addContact("1", "Jana Nováková", "1985-05-24");
        AppTestSupport.addContact("2", "Petr Svoboda", "--12-17");
        AppTestSupport.addContact("3", "Šárka Dvořáková", "1990-06-30");
        MainActivity_ activity = AppTestSupport.start();

        ActionBar bar = activity.getSupportActionBar();
        System.out.println("Title: " + bar.getTitle() + " | Subtitle: " + bar.getSubtitle());
        RadioGroup countries = activity.findViewById(R.id.country_selection);
        List<String> menu = new ArrayList<>();
        // Each radio becomes "(*) name" when checked and "( ) name" when not.
        for (int i = 0; i < countries.getChildCount(); i++) {
            RadioButton country = (RadioButton) countries.getChildAt(i);
            menu.add((country.isChecked() ? "(*) " : "( ) ") + country.getText());
        }
        System.out.println("Side menu: " + menu + ", year " + ((TextView) activity.findViewById(R.id.number_input)).getText());
        ListView list = activity.findViewById(R.id.activity_day_list_list);
        // getChildCount counts only rows laid out on screen, not every item of the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("Row " + (i + 1) + ": " + texts(list.getChildAt(i)));
        }

        screenshot(activity, "target/screenshot.png");
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // Lets the drawer finish opening so the second image shows the menu.
        AppTestSupport.settle();
        screenshot(activity, "target/screenshot-menu.png");
    }

    /**
     * Needs a laid-out window: a zero width or height makes createBitmap throw. PNG is lossless,
     * so the quality of 100 is ignored.
     */
    private static void screenshot(MainActivity_ activity, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    /**
     * Depth first: a TextView, buttons and edit fields included, gives its own text; a group joins
     * the non-empty texts of its children with " | ", so nested groups flatten into one line; any
     * other view gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = texts(group.getChildAt(i));
                if (!text.isEmpty()) {
                    texts.append(texts.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return texts.toString();
    }
}
