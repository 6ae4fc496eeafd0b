/*
 * Builds the side menu for picking a country and a year, and for switching the main content
 * between two screens. populateCountries adds one radio button per country, gives it the country
 * id as its view id and checks the stored country. Country and year changes go into the shared
 * `selection` state and then refresh the fragment tagged "content". Two radio buttons replace that
 * content fragment, clear the back stack and close the drawer after 150 ms. A subclass must set
 * the dependency and view fields and then call restoreSelection, which runs loadCountries and then
 * populateCountries.
 */
package cz.branora.android.svatky.menu;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.di.AppComponent;

import cz.branora.android.svatky.AdActivity;
import cz.branora.android.svatky.BaseDrawerActivity;
import cz.branora.android.svatky.R;
import cz.branora.android.svatky.dao.Country;

import input.NumberInputFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.settings.AppPreferences;
import app.settings.StateHolder;

import app.ui.BaseFragment;
import app.ui.CountryDaysFragment;
import app.ui.CountryFragment;
import app.ui.DayListFragment;
import app.ui.SearchableDayListFragment;

public class BaseMenuFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    AppPreferences preferences;
    StateHolder selection;
    AppComponent appComponent;
    RadioGroup countryGroup;
    EditText numberInput;
    ImageButton decrementButton;
    ImageButton incrementButton;
    /**
     * Each country that gets a radio button is appended here. Nothing here clears the list, so
     * another populateCountries call appends the same countries again.
     */
    private List<Country> selectedCountries = new ArrayList<>();
    public RadioButton firstRadio;
    public RadioButton secondRadio;


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio ids are country ids, so the checked id is stored directly as the country.
        // RadioGroup reports -1 when its check is cleared, and that value would be stored as it
        // is.
        selection.setCountryId((long) checkedId);
        reloadContent();
    }

    private void reloadContent() {
        // Precondition: the fragment tagged "content" must exist and be a BaseFragment. With none
        // attached, the lookup returns null and refreshData throws a NullPointerException.
        BaseFragment fragment = (BaseFragment) getFragmentManager().findFragmentByTag("content");
        fragment.refreshData();
        fragment.updateActionBar();
    }

    public void restoreSelection() {
        // The host must be an AdActivity. A non-null openCalendar replaces the stored country
        // before the radios are built, so its radio is the one that comes up checked.
        Long selected = ((AdActivity) getActivity()).openCalendar;
        if (selected != null) {
            selection.setCountryId(selected);
        }
        loadCountries();
    }

    void loadCountries() {
        // Reads every country through the DAO session. The subclass overrides this to run it as a
        // task.
        populateCountries(appComponent.getDaoSession().getCountryDao().loadAll());
    }

    // Hook called once the dependencies have been injected
    void afterInjection() {
    }

    /**
     * Nothing is written to the bundle and super is not called. Country and year live in
     * `selection`, not in saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle instanceState) {
    }

    void incrementNumber() {
        // The field holds digits only; an empty one steps from the year that is set. For example,
        // text 7 becomes 8 and is saved as the year.
        String text = numberInput.getText().toString();
        Integer value = (text.isEmpty() ? selection.getYear() : Integer.parseInt(text)) + 1;
        numberInput.setText(value.toString());
        // The year is stored before the reload, so the refreshed content reads the new value.
        selection.setYear(value);
        reloadContent();
    }

    /**
     * Mirrors incrementNumber. An empty field steps down from the stored year, and text 10 becomes
     * 9.
     */
    void decrementNumber() {
        String text = numberInput.getText().toString();
        Integer value = (text.isEmpty() ? selection.getYear() : Integer.parseInt(text)) - 1;
        numberInput.setText(value.toString());
        selection.setYear(value);
        reloadContent();
    }

    /**
     * Both radio buttons call back with checked false when they lose their check, and that case is
     * ignored. Only the newly checked button swaps the content.
     */
    public void showFirstFragment(final CompoundButton button, boolean checked) {
        if (checked) {
            final FragmentManager fragmentManager = getFragmentManager();
            final CountryFragment countryFragment = CountryDaysFragment.builder().build();

            // When the fragment is detached, there is no manager, so nothing is replaced and the
            // drawer stays open.
            if (fragmentManager != null) {
                // With a null name and the inclusive flag, every back-stack entry is popped, so
                // the new content never sits on top of earlier screens.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, countryFragment, "content").commit();
                // The 150 ms wait runs through firstRadio's handler. The activity is checked for
                // null because the fragment may have detached by then.
                firstRadio.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final BaseDrawerActivity activity = (AdActivity) getActivity();
                        if (activity != null) {
                            activity.closeDrawer();
                        }
                    }
                }, 150);
            }
        }
    }


    /**
     * With no activity attached, this method does nothing at all: no radios are built and no
     * listeners are set.
     */
    void populateCountries(List<Country> countries) {
        if (getActivity() != null) {
            for (final Country country : countries) {
                RadioButton radioButton = new RadioButton(getActivity());
                radioButton.setText(country.getTitle());
                // intValue keeps only the low 32 bits of the id. onCheckedChanged widens it back
                // to a long.
                radioButton.setId(country.getId().intValue());
                countryGroup.addView(radioButton);
                selectedCountries.add(country);

                if (country.getId() == selection.getCountryId()){
                    // This check happens before the group listener is set, so the initial
                    // selection does not trigger reloadContent.
                    radioButton.setChecked(true);
                }

            }



            countryGroup.setOnCheckedChangeListener(this);

            // The filter limits typed text, but an empty field is still possible. The handlers
            // below handle that case.
            numberInput.setFilters(new InputFilter[]{new NumberInputFilter()});

            numberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Only the Done action commits the year. Returning true consumes it, and any
                    // other action returns false for default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        try {
                            String value = numberInput.getText().toString();
                            // Integer.valueOf throws NumberFormatException on empty or non-numeric
                            // text, which sends control to the fallback below.
                            selection.setYear(Integer.valueOf(value));
                            reloadContent();

                        } catch (Exception e) {
                            // Text that is not a number, such as an empty field, falls back to the
                            // current calendar year, which the field then shows.
                            Toast.makeText(getActivity(), R.string.type_valid_year, Toast.LENGTH_LONG).show();
                            Calendar calendar = Calendar.getInstance();
                            selection.setYear(calendar.get(Calendar.YEAR));
                            numberInput.setText(selection.getYear().toString());
                            reloadContent();

                        }

                        return true;
                    }

                    return false;
                }
            });

            // Losing focus commits the year in the same way as Done, including the same fallback
            // to the current year.
            numberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        try {
                            String value = numberInput.getText().toString();
                            selection.setYear(Integer.valueOf(value));
                            reloadContent();

                        } catch (Exception e) {
                            Toast.makeText(getActivity(), R.string.type_valid_year, Toast.LENGTH_LONG).show();
                            Calendar calendar = Calendar.getInstance();
                            selection.setYear(calendar.get(Calendar.YEAR));
                            numberInput.setText(selection.getYear().toString());
                            reloadContent();

                        }
                    }
                }
            });

            // The field shows the stored year before any content is chosen.
            numberInput.setText(selection.getYear().toString());
            // This fires showFirstFragment unless the radio is already checked, so the
            // country-days content is what appears first; a day the activity asks for opens in
            // the day list instead.
            (((AdActivity) getActivity()).openDate != null ? secondRadio : firstRadio).setChecked(true);
        }
    }

    /**
     * Works like showFirstFragment but loads the day list. It also posts through firstRadio, so
     * firstRadio must be bound even when only the second button is used.
     */
    public void showSecondFragment(final CompoundButton button, boolean checked) {
        if (checked) {
            final FragmentManager fragmentManager = getFragmentManager();
            final SearchableDayListFragment searchFragment = DayListFragment.builder().build();

            if (fragmentManager != null) {
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, searchFragment, "content").commit();
                firstRadio.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final BaseDrawerActivity activity = (AdActivity) getActivity();
                        if (activity != null) {
                            activity.closeDrawer();
                        }
                    }
                }, 150);
            }
        }
    }
}
