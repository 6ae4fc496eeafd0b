/*
 * Concrete theme settings panel that inflates settings_theme into itself, links its colour
 * swatches to the colour pickers of ThemeSettingsView, and then runs setupViews. The constructor
 * passes the initial colours, font size and theme index to the base class. setUp creates the pager
 * adapter while this view's injection scope is current. create calls onFinishInflate directly; the
 * first call inflates and injects. bindViews fills the view fields, attaches the click listeners
 * and ends with setupViews.
 */
package app.view;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import app.adapter.ThemePagerAdapterFactory;
import app.inject.InjectorScope;
import app.inject.ViewBinder;
import app.inject.ViewFinder;
import com.viewpagerindicator.CirclePageIndicator;

import cz.branora.android.svatky.R;

public final class ThemeSettingsLayout extends ThemeSettingsView implements ViewFinder, ViewBinder {
    private boolean inflated_ = false;
    private final InjectorScope binder_ = new InjectorScope();

    private void setUp() {
        InjectorScope scope = InjectorScope.swap(binder_);
        InjectorScope.bindTo(this);
        // The adapter must exist before setupViews runs, because setupViews and updateColor use
        // it.
        colorPagerAdapter = ThemePagerAdapterFactory.create(getContext(), null);
        InjectorScope.swap(scope);
    }

    @Override
    public View findView(int id) {
        return findViewById(id);
    }

    public ThemeSettingsLayout(Context context, int firstColor, int normalColor, int checkColor, int fontSize, int themeId) {
        super(context, firstColor, normalColor, checkColor, fontSize, themeId);
        setUp();
    }

    public static ThemeSettingsView create(Context context, int firstColor, int normalColor, int checkColor, int fontSize, int themeId) {
        ThemeSettingsLayout result = new ThemeSettingsLayout(context, firstColor, normalColor, checkColor, fontSize, themeId);
        result.onFinishInflate();
        return result;
    }

    @Override
    public void onFinishInflate() {
        // The inflated_ flag limits inflation and injection to the first onFinishInflate call.
        if (!inflated_) {
            this.inflated_ = true;
            inflate(
                getContext()
                , R.layout.settings_theme
                , this);
            this.binder_.inject(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void bindViews(ViewFinder finder) {
        // The casts need pager, fontSize and pageIndicator to be a ViewPager, a Spinner and a
        // CirclePageIndicator in settings_theme.
        this.pager = (ViewPager) finder.findView(R.id.pager);
        this.firstColorView = finder.findView(R.id.firstColorView);
        this.normalColorView = finder.findView(R.id.normalColorView);
        this.checkColorView = finder.findView(R.id.checkColorView);
        this.fontSizeSpinner = (Spinner) finder.findView(R.id.fontSize);
        this.pageIndicator = (CirclePageIndicator) finder.findView(R.id.pageIndicator);
        {
            // Each swatch gets a listener only if the layout has that id; a click opens the picker
            // for that colour slot.
            View view = this.firstColorView;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openFirstColorPicker();
                    }

                });
            }
        }
        {
            View view = this.normalColorView;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openNormalColorPicker();
                    }

                });
            }
        }
        {
            View view = this.checkColorView;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openCheckColorPicker();
                    }

                });
            }
        }
        // Runs last because it needs every field above and the adapter from setUp. setupViews does
        // no null checks, so all these views must exist in settings_theme.
        setupViews();
    }
}
