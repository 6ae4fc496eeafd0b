/*
 * Shows a multi-choice list of contacts for one name day and links or unlinks each tapped contact
 * to the day's names in the database. loadData must run before onCreateDialog, because it loads
 * the day, the contacts and the positions to pre-check, and it builds the adapter that
 * onCreateDialog attaches. A row's position in the list indexes straight into persons, and
 * onItemClick relies on that to find the tapped contact. Checking a row inserts a PersonName link;
 * unchecking deletes the contact's links to the day's names.
 */
package app.dialog;

import app.di.AppComponent;
import app.view.TitleLayout;
import app.view.TitleView;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.DialogFragment;

import org.greenrobot.greendao.query.WhereCondition;

import cz.branora.android.svatky.R;
import cz.branora.android.svatky.dao.Day;
import cz.branora.android.svatky.dao.Name;
import cz.branora.android.svatky.dao.Person;
import cz.branora.android.svatky.dao.PersonDao;
import cz.branora.android.svatky.dao.PersonName;
import cz.branora.android.svatky.dao.PersonNameDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DayPersonsDialog extends DialogFragment implements ListView.OnItemClickListener {
    // Fields ------------------------------------------------------------------------------------

    AppComponent application;

    ListView listView;

    /**
     * Id of the day to show. loadData loads the day with it and puts it into the selection
     * subquery, so it must be set first.
     */
    long dayId;

    private Day day;

    /**
     * Contacts in list order, so position n in the list shows persons.get(n).
     */
    private List<Person> persons;

    // Private fields ----------------------------------------------------------------------------

    private SimpleAdapter adapter;

    // Fragment interface (public methods) -------------------------------------------------------

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Adapter positions of contacts already linked to this day. loadData fills it and
     * onCreateDialog checks those rows.
     */
    private ArrayList<Integer> selectedPositions;


    // Event handling methods --------------------------------------------------------------------

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        // In multiple-choice mode the list toggles the row before this listener runs, so the state
        // read here is the state after the tap.
        final SparseBooleanArray positions = this.listView.getCheckedItemPositions();

        // Final so that the name-picker callback below can still link the same contact after this
        // method has returned.
        final Person sel = this.persons.get(position);
        if (positions.get(position) == true) {
            // Several names on the day ask the user which one; a single name is used directly, and
            // a day without names links nothing.
            if (this.day.getNameList().size() > 1) {
                List<String> names = new ArrayList<>();
                for (Name name: this.day.getNameList()) {
                    names.add(name.getTitle());
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                builder.setTitle(R.string.select_name).setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    // which indexes the titles, which were built in getNameList order, so it picks
                    // the matching Name.
                    public void onClick(DialogInterface dialog, int which) {
                        final PersonName personName = new PersonName();
                        personName.setPerson(sel);
                        personName.setName(day.getNameList().get(which));
                        application.getDaoSession().getPersonNameDao().insertInTx(personName);
                    }
                });
                builder.create().show();
            }
            else if (!this.day.getNameList().isEmpty()) {
                final PersonName personName = new PersonName();
                personName.setPerson(sel);
                personName.setName(this.day.getNameList().get(0));
                this.application.getDaoSession().getPersonNameDao().insertInTx(personName);
            }
        }
        else {
            // Unchecking removes this contact's links to any of the day's names. For example, a
            // day with names 3 and 7 deletes the rows whose NameID is 3 or 7 and keeps links to
            // other names.
            List<String> nameIds = new ArrayList<String>();
            for (Name name: day.getNameList()) {
                nameIds.add(name.getId().toString());
            };
            this.application.getDaoSession().getPersonNameDao().queryBuilder()
                    .where(PersonNameDao.Properties.NameID.in(nameIds), PersonNameDao.Properties.PersonID.eq(sel.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Reads the database through application, so application and dayId must both be set before
     * this is called.
     */
    void loadData() {
        this.day = this.application.getDaoSession().getDayDao().load(dayId);
        // Contacts linked through PERSON_NAME to a name whose day is dayId; this list only decides
        // which rows start checked.
        List<Person> selectedPersons = this.application.getDaoSession().getPersonDao().queryBuilder()
                .where(new WhereCondition.StringCondition("_ID IN (SELECT PERSON_ID FROM PERSON_NAME, NAME, DAY WHERE NAME_ID=NAME._ID AND DAY_ID=DAY._ID AND DAY_ID=" + dayId + ")")).list();
        // Listed contacts are those with no PERSON_NAME row at all, plus those whose PERSON_NAME
        // row joins through a name to some day, sorted ascending by display name.
        this.persons = this.application.getDaoSession().getPersonDao().queryBuilder().orderAsc(PersonDao.Properties.DisplayName)
                .where(new WhereCondition.StringCondition(
                        "(_ID NOT IN (SELECT PERSON_ID FROM PERSON_NAME)) OR " +
                        "(_ID IN (SELECT PERSON_ID FROM PERSON_NAME, NAME, DAY WHERE NAME_ID=NAME._ID AND DAY_ID=DAY._ID )) "
                )
                ).list();

        ArrayList<HashMap<String,String>> items = new ArrayList();

        HashMap<String, String> item;
        // Pre-checked rows are matched by lookup key, not by id. For example, listed contacts
        // first, second and third, with only the second one selected, give selectedPositions [1].
        this.selectedPositions = new ArrayList<Integer>();
        for (Person per: this.persons) {
            item = new HashMap<>();
            item.put("title", per.getDisplayName());
            item.put("id", per.getId().toString());
            items.add(item);
            if (selectedPersons != null && selectedPersons.size() > 0) {
                for (Person sel: selectedPersons) {
                    if (sel.getLookupKey().equals(per.getLookupKey())) {
                        // items.size() - 1 is the position of the row just added for per.
                        this.selectedPositions.add(items.size() - 1);
                    }
                }
            }
        }
        this.adapter = new SimpleAdapter(
                this.getActivity(),
                items,
                R.layout.item_day,
                new String[] {"title", "date"},
                new int[] {android.R.id.text1, android.R.id.text2});
    }

    void reset() {
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final View view = this.getActivity().getLayoutInflater().inflate(R.layout.view_person_name_dialog, null);

        // View injection
        this.listView = (ListView)view.findViewById(R.id.listView);

        // Populate views
        this.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        this.listView.setOnItemClickListener(this);
        // The adapter and selectedPositions come from loadData, so they must already exist here.
        this.listView.setAdapter(this.adapter);
        // Rows are checked after the adapter is set because setItemChecked works on adapter
        // positions.
        if (selectedPositions.size() > 0) {
            for (Integer i: selectedPositions) {
                listView.setItemChecked(i, true);
            }
        }
        final TitleView title = TitleLayout.create(this.getActivity());

        final AlertDialog dialog = new AlertDialog.Builder(this.getActivity())
                .setCustomTitle(title)
                    .setView(view).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DayPersonsDialog.this.dismiss();
                        }
                    }).create();
        // The title is formatted from the day's date and title through the day_with_name string
        // resource.
        title.setTitle(this.getString(R.string.day_with_name, this.day.getDate().getDayDate(), this.day.getTitle()));
        return dialog;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Tells the target fragment that the dialog has closed, with the target fragment's own
        // target request code, result code 0 and no data. A target fragment must have been set.
        getTargetFragment().onActivityResult(getTargetFragment().getTargetRequestCode(), 0, null);
    }

}
