/*
 * Base for the app's content fragments. The options menu opens the settings screen with request
 * code 100. When that screen returns, the host activity is finished and a new one of the same
 * class is started, so the screen is rebuilt. Subclasses supply data refresh, back handling and
 * action bar setup.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cz.branora.android.svatky.R;
import cz.branora.android.svatky.preference.PreferencesActivity_;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            Activity activity = getActivity();
            if (activity != null) {
                // Finishing first and then starting the same class replaces the current activity
                // instead of stacking a second copy.
                activity.finish();
                startActivity(new Intent(activity, activity.getClass()));
            }
        }
    }

    public abstract void refreshData();

    public abstract boolean handleBackPressed();

    public abstract void updateActionBar();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_settings) {

            startActivityForResult(new Intent(getActivity(), PreferencesActivity_.class), 100);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }
}
