/*
 * Base list row for a person. It shows the display name, a contact badge whose photo loads
 * asynchronously with a gender-based fallback icon, and one caption per name day in the country
 * chosen in settings. bind can run again on a recycled row: it resets the gender, clears the old
 * captions and builds new ones. A subclass must fill nameView, photoBadge and daysContainer before
 * bind is called.
 */
package app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.QuickContactBadge;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.di.AppComponent;
import app.settings.AppPreferences;
import app.settings.DateUtils;
import app.settings.SettingsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import cz.branora.android.svatky.R;
import cz.branora.android.svatky.dao.Day;
import cz.branora.android.svatky.dao.Person;
import cz.branora.android.svatky.dao.PersonName;

import java.util.List;

public abstract class PersonItemView extends RelativeLayout {
    TextView nameView;
    QuickContactBadge photoBadge;
    LinearLayout daysContainer;
    AppPreferences preferences;
    AppComponent appComponent;

    /**
     * Read by the image loader's failure callback to pick the placeholder icon.
     */
    private String gender;
    private Person person;
    private boolean bound = false;

    public PersonItemView(Context context) {
        super(context);
    }

    public void bind(Person person, boolean clear) {
        bound = true;
        this.person = person;
        nameView.setText(person.getDisplayName());
        // Reset on each bind, so a recycled row does not keep the previous person's gender when
        // this person has no names.
        gender = null;

        List<PersonName> personNames = person.getPersonNameList();
        // Only the first name entry supplies the gender; with no names, the name's compound
        // drawables are cleared.
        if(person.getPersonNameList() != null && person.getPersonNameList().size() > 0) {
            gender = personNames.get(0).getName().getGender();
        } else {
            nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        photoBadge.assignContactUri(person.getLookupUri());

        // The lookup URI string is the image key. On failure, gender "f" gives the female icon,
        // and anything else, null included, gives the male icon.
        ImageLoader.getInstance().displayImage(person.getLookupUri().toString(), photoBadge, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if(gender != null && gender.equals("f")) {
                    ((ImageView)view).setImageResource(R.drawable.ic_female_person);
                } else {
                    ((ImageView)view).setImageResource(R.drawable.ic_male_person);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ((ImageView)view).setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        // Clearing first stops captions from an earlier bind of a recycled row from adding up.
        daysContainer.removeAllViews();

        List<Day> days = person.getDays();

        // A null day list simply gives no captions. getCountryId must not return null when days
        // exist, because it is unboxed for each comparison.
        if(days != null) {
            for (Day day : days) {
                // Only days whose country ID equals the chosen country's id are listed,
                // each formatted for the configured year.
                if (day.getCountryID() == SettingsManager.getInstance(getContext()).getCountryId().longValue()) {

                    // Each caption is a CaptionViewLayout holding person_name_day with the day's
                    // date formatted for the year from SettingsManager. For example, three
                    // matching days add three captions, in list order.
                    CaptionView dayText = CaptionViewLayout.create(getContext(), getResources().getString(R.string.person_name_day, DateUtils.parseAndFormat(day.getDate().getDayDate(), SettingsManager.getInstance(getContext()).getYear())));
                    daysContainer.addView(dayText);
                }
            }
        }
    }
}
