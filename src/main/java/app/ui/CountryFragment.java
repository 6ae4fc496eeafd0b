/*
 * Lists the persons of the chosen country and opens a person's detail screen or name dialog. The
 * view field and collaborators are package-private and are filled by a subclass. The action bar
 * subtitle is the title of the country whose id the state holder returns.
 */
package app.ui;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import cz.branora.android.svatky.AdActivity;
import cz.branora.android.svatky.R;
import cz.branora.android.svatky.dao.Country;

import app.adapter.PersonListAdapter;
import app.settings.AppPreferences;
import app.settings.StateHolder;
import app.di.AppComponent;
import app.dialog.PersonNameDialog;
import app.dialog.PersonNameDialogFragment;

public class CountryFragment extends BaseFragment {

    ListView listView;

    PersonListAdapter adapter;
    AppComponent daoProvider;
    AppPreferences preferences;
    StateHolder stateHolder;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshData() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void updateActionBar() {
        setHasOptionsMenu(true);
        // The host must be an AdActivity; any other activity makes this cast throw.
        AdActivity activity = (AdActivity) getActivity();
        if (activity != null) {
            androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setIcon(R.drawable.ic_person);
                actionBar.setTitle(R.string.app_name);
                // The country id comes from stateHolder.getCountryId(). The load result is used
                // without a null check.
                Country c = daoProvider.getDaoSession().getCountryDao().load(stateHolder.getCountryId());
                actionBar.setSubtitle(c.getTitle());
            }
        }
    }

    void refreshView() {
        updateActionBar();
        setupList();
    }

    void openPerson(int position) {

        FragmentManager fmgr = getFragmentManager();

        Fragment f = PersonDetailFragment.builder()
                                         .setPersonId(adapter.getItemId(position))
                                         .build();

        f.setTargetFragment(this, 0);

        // Without a fragment manager nothing is shown. Otherwise the detail replaces the content
        // container under the tag "content" and goes on the back stack, so Back returns to this
        // list.
        if (fmgr != null) {
            fmgr.beginTransaction()
                .addToBackStack(null)
                .replace(R.id.activity_content, f, "content")
                .commit();
        }
    }

    void openPersonDialog(final int position) {
        // The dialog reports to this fragment as its target, so both share one fragment manager.
        FragmentManager fmgr = getFragmentManager();

        // The dialog gets the adapter's row id at the pressed position.
        PersonNameDialog f = PersonNameDialogFragment.newBuilder()
                                                     .withPersonId(adapter.getItemId(position))
                                                     .build();

        f.setTargetFragment(this, 0);
        f.show(fmgr, "dialog");
    }

    void setupList() {

        // Set adapter to list view
        listView.setAdapter(adapter);

        // Images keep loading while the user drags the list, but loading pauses during a fling.
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), false, true);
        // Each call replaces any earlier scroll listener on the list.
        listView.setOnScrollListener(listener);
    }
}
