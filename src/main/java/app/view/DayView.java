/*
 * Base row view for one calendar day. It shows the formatted date with any national-day name, a
 * title, the list of persons, and a background level chosen by what the day holds. A subclass must
 * fill the view fields before bind is called.
 */
package app.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.di.AppComponent;
import app.settings.DateUtils;
import cz.branora.android.svatky.dao.Day;

public abstract class DayView extends RelativeLayout {


    TextView dateText;

    View background;
    TextView personsText;
    TextView titleText;

    AppComponent appComponent;

    public DayView(Context context) {
        super(context);
    }

    public void bind(Day day, int year) {
        String title = day.getNationalDay();
        String persons = day.getPersonsAsString();

        // For national day "X" the text becomes the formatted date plus " - X". A null or empty
        // national day adds nothing.
        String date = DateUtils.parseAndFormat(day.getDate().getDayDate(), year)
                + ((title!=null && title.length() > 0 ) ? " - "+title : "");
        dateText.setText(date);


        // Shows the title when it is not empty, otherwise the national-day name; getTitle must not
        // return null.
        titleText.setText(! day.getTitle().equals("") ? day.getTitle() : day.getNationalDay());


        if (! persons.equals("")) {
            personsText.setText(persons);
            personsText.setVisibility(View.VISIBLE);
        } else {
            personsText.setVisibility(View.GONE);
        }

        // Level 1 when a national day exists, which wins over persons. Level 2 when only persons
        // are listed, and 0 otherwise. The levels select states of the content view's background
        // drawable.
        if(title != null && title.length() > 0) {
            background.getBackground().setLevel(1);
        } else if(persons.length() > 0) {
            background.getBackground().setLevel(2);
        } else {
            background.getBackground().setLevel(0);
        }
    }
}
