package cz.branora.android.svatky;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.BaseFragment;

/**
 * Activity with the side menu in a drawer. The open* fields ask the content for a day once, as an
 * opened widget or notification does.
 */
public abstract class BaseDrawerActivity extends AppCompatActivity {
    public Integer openDate;
    public Integer openYearAdd;
    public Long openCalendar;

    DrawerLayout drawerLayout;

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        // The content may use Back itself, as the day list does to close its search.
        BaseFragment content = (BaseFragment) getSupportFragmentManager().findFragmentByTag("content");
        if (content == null || !content.handleBackPressed()) {
            super.onBackPressed();
            // The content shown again puts its own title back.
            content = (BaseFragment) getSupportFragmentManager().findFragmentByTag("content");
            if (content != null) {
                content.updateActionBar();
            }
        }
    }
}
