/*
 * Base row view for one person's birthday. It shows the display name, a contact badge, a birthday
 * text, and a photo loaded asynchronously by Universal Image Loader with a gender-based
 * placeholder if loading fails. bindBirthday stores the person, takes the gender from the first
 * name entry and picks between two birthday strings. A subclass must set the view fields and
 * yearProvider before bindBirthday is called.
 */
package app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.QuickContactBadge;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.settings.DateUtils;
import app.settings.StateHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import cz.branora.android.svatky.R;
import cz.branora.android.svatky.dao.Date;
import cz.branora.android.svatky.dao.Person;
import cz.branora.android.svatky.dao.PersonName;

import java.util.List;

public abstract class PersonBirthdayView extends RelativeLayout {
    TextView nameText;
    TextView birthdayText;
    QuickContactBadge photoBadge;

    StateHolder yearProvider;

    Context context;

    /**
     * Read later by the image loader's failure callback, so it holds the gender of the most
     * recently bound person.
     */
    private String gender;
    public Person person;

    public PersonBirthdayView(Context context) {
        super(context);
        this.context = context;
    }

    public void bindBirthday(Person person, Date selectedDate) {

        this.person = person;

        nameText.setText(person.getDisplayName());
        // The badge opens the contact given by the person's lookup URI.
        photoBadge.assignContactUri(this.person.getLookupUri());

        List<PersonName> personNames = person.getPersonNameList();
        // Gender comes only from the first name entry. With no names, gender is cleared and the
        // name's compound drawables are removed.
        if(person.getPersonNameList() != null && person.getPersonNameList().size() > 0) {
            gender = personNames.get(0).getName().getGender();
        } else {
            gender = null;
            nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        if (person.getBirthdayDate()!=null && selectedDate!=null && person.getBirthdayDate()==selectedDate) {
            int ageDifference =
                    DateUtils.difference(person.getBirthdayYear(), yearProvider.getYear());
            birthdayText.setText(getResources().getString(R.string.person_birthday_days,ageDifference));
        } else {
            birthdayText.setText(getResources().getString(R.string.person_birthday_days_unknown));
        }
        // The lookup URI string serves as the image key. The listener sets the loaded bitmap on
        // success and a placeholder icon on failure.
        ImageLoader.getInstance().displayImage(person.getLookupUri().toString(), photoBadge, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Only gender "f" gets the female icon; null or any other value gets the male
                // icon.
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
    }
}
