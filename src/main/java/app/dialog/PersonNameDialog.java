/*
 * Lets the user pick the name day for one contact from every day of the country chosen in
 * settings, and stores the choice as that contact's PersonName link. loadCountryAndPerson must run
 * before onCreateDialog, which uses country and person for the title. It then calls populateDays
 * to build the rows, and populateDays calls markSelectedDays to attach the adapter and check the
 * contact's current days. Tapping a day replaces the contact's existing link, if there is one,
 * with a link to that day's name, and asks which name when the day has several.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.DialogFragment;

import app.di.AppComponent;
import app.settings.AppPreferences;
import app.settings.SettingsManager;
import app.view.TitleLayout;
import app.view.TitleView;

import cz.branora.android.svatky.R;
import cz.branora.android.svatky.dao.Country;
import cz.branora.android.svatky.dao.Day;
import cz.branora.android.svatky.dao.Name;
import cz.branora.android.svatky.dao.Person;
import cz.branora.android.svatky.dao.PersonName;
import cz.branora.android.svatky.dao.PersonNameDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonNameDialog extends DialogFragment implements ListView.OnItemClickListener {
    // Fields ------------------------------------------------------------------------------------

    AppPreferences preferences;

    ListView listView;

    long personId;

    AppComponent application;

    private Country country;

    private Person person;

    // Private fields ----------------------------------------------------------------------------

    private SimpleAdapter adapter;

    /**
     * One map per country day with the keys title, date and id. Position n in the list is
     * dayItems.get(n).
     */
    private ArrayList dayItems;



    // Event handling methods --------------------------------------------------------------------

    @Override
    public void onItemClick(AdapterView<?> list, View view, int position, long id) {
        final Map<String, String> selected = (Map<String, String>) adapter.getItem(position);
        final Person person = this.application.getDaoSession().getPersonDao().load(personId);
        List<Name> names = person.getNames();
        List<String> nameIds = new ArrayList<String>();
        for (Name name: names) {
            nameIds.add(name.getId().toString());
        };
        // The existing link is sought among rows joining this contact to any of its current names.
        // unique() gives the one matching row, or null when there is none.
        final PersonName personName = this.application.getDaoSession().getPersonNameDao().queryBuilder()
                .where(PersonNameDao.Properties.NameID.in(nameIds), PersonNameDao.Properties.PersonID.eq(personId)).build().unique();
        // The row's id string is the Day primary key that populateDays wrote.
        Day choosenDay = this.application.getDaoSession().getDayDao().load(Long.parseLong(selected.get("id")));
        final List<Name> nameList = choosenDay.getNameList();
        // Several names on the day ask the user which one; a single name is used directly, and a
        // day without names links nothing.
        if (nameList.size() > 1) {

            List<String> titles = new ArrayList<>();
            for (Name name: nameList) {
                titles.add(name.getTitle());
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            builder.setTitle(R.string.select_name).setItems(titles.toArray(new String[0]), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // which indexes the titles, which were built in nameList order, so it picks
                    // the matching Name.
                    assignName(personName, which, nameList);
                }
            });
            builder.create().show();

        }
        else if (!nameList.isEmpty()) {
            assignName(personName, 0, nameList);
        }
    }

    /**
     * Reuses the existing link row when there is one, so insertOrReplaceInTx overwrites it and the
     * contact keeps a single link; a null row becomes a new insert. For example, a contact linked
     * to name A who taps a day whose only name is B ends with that same row pointing to B.
     */
    private void assignName(PersonName personName, int which, List nameList) {
        if (null == personName) {
            personName = new PersonName();
        }
        personName.setPersonID(this.personId);
        personName.setName((Name)nameList.get(which));
        this.application.getDaoSession().getPersonNameDao().insertOrReplaceInTx(personName);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Tells the target fragment that the dialog has closed, with result code 0 and no data. A
        // target fragment must have been set.
        this.getTargetFragment().onActivityResult(getTargetFragment().getTargetRequestCode(), 0, null);
    }

    // Data loading ------------------------------------------------------------------------------

    void loadCountryAndPerson() {
        // onCreateDialog reads both fields for its title and populateDays reads country, so this
        // must run first.
        this.country = this.application.getDaoSession().getCountryDao().load(SettingsManager.getInstance(this.getActivity()).getCountryId());
        this.person = this.application.getDaoSession().getPersonDao().load(this.personId);
    }

    void populateDays(AlertDialog dialog) {

        // Rebuilt on each call, with one entry per day of the selected country in getDayList
        // order.
        this.dayItems = new ArrayList();
        List<Day> days = this.country.getDayList();
        HashMap<String, String> item;
        for (Day day: days) {
            item = new HashMap<String, String>();
            item.put("title", getString(R.string.day_with_name, day.getDate().getDayDate(), day.getTitle()));
            item.put("date", day.getDate().getDayDate());
            item.put("id", day.getId().toString());
            this.dayItems.add(item);
        }
        // Only the formatted title is displayed; date is used for matching and id is used by
        // onItemClick.
        this.adapter = new SimpleAdapter(
                this.getActivity(),
                this.dayItems,
                R.layout.item_day,
                new String[] {"title"},
                new int[] {android.R.id.text1});

        this.markSelectedDays(dialog);

    }
    void markSelectedDays(AlertDialog dialog) {
        // The adapter is attached here, not in populateDays, so listView has no adapter from this
        // class until this runs.
        this.listView.setAdapter(adapter);

        // select entries for days already saved for the person
        final Person person = this.application.getDaoSession().getPersonDao().load(this.personId);
        // Rows are matched by date string, not by day id, and only for days of the currently
        // selected country.
        List<Day> selectedDays = person.getDays();
        if (selectedDays != null) {
            for (Day day: selectedDays) {
                Map<String, String> item;
                for (int i = 0; i < dayItems.size(); i++) {
                    item = (Map) dayItems.get(i);
                    if (day.getCountryID() == SettingsManager.getInstance(this.getActivity()).getCountryId() &&
                            day.getDate() != null && item.get("date").equals(day.getDate().getDayDate())) {
                        // In single-choice mode each check replaces the previous one, so if
                        // several rows match, the last of them stays checked.
                        this.listView.setItemChecked(i, true);
                    }
                }
            }
        }
    }



    // Dialog interface (public methods) ---------------------------------------------------------

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = this.getActivity().getLayoutInflater().inflate(R.layout.view_person_name_dialog, null);

        // View injection
        this.listView = (ListView)view.findViewById(R.id.listView);
        this.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this.listView.setOnItemClickListener(this);

        final TitleView title = TitleLayout.create(this.getActivity());
        title.setTitle(this.country.getTitle() + " " + this.person.getDisplayName());
        // Build the dialog
        final AlertDialog dialog = new AlertDialog.Builder(this.getActivity())
                .setCustomTitle(title)
                .setView(view).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PersonNameDialog.this.dismiss();
                    }
                }).create();

        // Initialize the dialog
        populateDays(dialog);

        return dialog;
    }
}
