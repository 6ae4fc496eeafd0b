/*
 * Theme editor panel that holds the chosen title, subtitle and detail colours, the font size and
 * the theme page index. It previews them through a ThemePagerAdapter and exposes the current
 * choices through getters. setupViews runs once the subclass has bound the views and created the
 * adapter. It pushes the initial colours into the swatches and adapter, opens the pager on the
 * initial theme page and fills the font-size spinner. Colour pickers report back through
 * updateColor, the spinner changes fontSize and page selection changes themeId, so the getters
 * return the latest values.
 */
package app.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import app.adapter.ThemePagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import cz.branora.android.svatky.R;
import cz.branora.android.svatky.views.colorpicker.ColorPickerDialog;

import java.util.Arrays;
import java.util.List;

/**
 * View which contains the theme settings.
 */

public abstract class ThemeSettingsView extends RelativeLayout implements ViewPager.OnPageChangeListener {
        /**
         * Used to build the spinner adapter in setupViews.
         */
        private final Context context;

        ViewPager pager;

        ThemePagerAdapter colorPagerAdapter;

    View firstColorView;
    View normalColorView;
    View checkColorView;
    Spinner fontSizeSpinner;
    CirclePageIndicator pageIndicator;
    /**
     * Current choices: they start as the constructor arguments, change on picker, spinner and page
     * events, and are read through the getters.
     */
    private int firstColor;
    private int normalColor;
    private int fontSize;
    private int checkColor;

    private int themeId;

    public ThemeSettingsView(Context context, int firstColor, int normalColor, int checkColor, int fontSize, int themeId) {
        super(context);

        this.firstColor = firstColor;
        this.normalColor = normalColor;
        this.checkColor = checkColor;
        this.fontSize = fontSize;
        this.themeId = themeId;

        this.context = context;
    }

    /**
     * Requires pager, pageIndicator, fontSizeSpinner, the three swatches and colorPagerAdapter to
     * be set, because none of them is null-checked.
     */
    void setupViews() {
        // Applies the constructor colours so each swatch shows its colour and stores it as a tag;
        // the pickers read that tag as their start colour.
        updateColor(1, firstColor);
        updateColor(2, normalColor);
        updateColor(3, checkColor);

        pager.setAdapter(colorPagerAdapter);
        // themeId is used as a page index, so it must be within the adapter's page count.
        pager.setCurrentItem(themeId);

        pageIndicator.setViewPager(pager);
        // Page changes are observed through the indicator bound to the pager, and onPageSelected
        // stores the new page as themeId.
        pageIndicator.setOnPageChangeListener(this);

        // font_size_values and font_sizes must be parallel arrays. The spinner shows labels from
        // font_sizes, and the same position in font_size_values gives the numeric size.
        final List<String> fontSizes = Arrays.asList(getResources().getStringArray(R.array.font_size_values));
        ArrayAdapter<CharSequence> fontSizeAdapter = new ArrayAdapter<CharSequence>(context, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.font_sizes));
        fontSizeSpinner.setAdapter(fontSizeAdapter);
        // Selects the entry whose value text equals fontSize; for example, fontSize 14 selects the
        // position of "14" in font_size_values. A size not in that array gives index -1 from
        // indexOf.
        fontSizeSpinner.setSelection(fontSizes.indexOf(String.valueOf(fontSize)));

        fontSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // Parses the value at the chosen position, so every font_size_values entry must be
                // an integer string; the preview is then refreshed with the new size.
                fontSize = Integer.parseInt(fontSizes.get(pos));
                colorPagerAdapter.setTextSize(fontSize);
                colorPagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Spaces the theme preview pages by the tab_padding dimension, in pixels.
        pager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.tab_padding));
    }

    /**
     * Slot 1 is the title colour, 2 the subtitle colour and 3 the detail colour. Each slot updates
     * the stored value, the swatch background, the swatch tag and the adapter. Any other id only
     * refreshes the adapter.
     */
    private void updateColor(int id, int color) {
        switch(id) {
            case 1:
                this.firstColor = color;
                firstColorView.setBackgroundColor(color);
                firstColorView.setTag(color);
                colorPagerAdapter.setTitleColor(color);
                break;
            case 2:
                this.normalColor = color;
                normalColorView.setBackgroundColor(color);
                normalColorView.setTag(color);
                colorPagerAdapter.setSubtitleColor(color);
                break;
            case 3:
                this.checkColor = color;
                checkColorView.setBackgroundColor(color);
                checkColorView.setTag(color);
                colorPagerAdapter.setDetailColor(color);
        }

        // Runs after every colour change so the preview pages redraw.
        colorPagerAdapter.notifyDataSetChanged();
    }

    void openCheckColorPicker() {
        // Starts from the colour in the swatch tag, which updateColor stores as a boxed Integer
        // during setupViews; the cast relies on that.
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(getContext(), (Integer)checkColorView.getTag());
        colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                updateColor(3, color);
            }
        });
        // Alpha is shown so the chosen colour can include transparency; the other two pickers do
        // the same.
        colorPickerDialog.setShowAlpha(true);
        colorPickerDialog.show();
    }

    void openFirstColorPicker() {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(getContext(), (Integer)firstColorView.getTag());
        colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
               updateColor(1, color);
            }
        });
        colorPickerDialog.setShowAlpha(true);
        colorPickerDialog.show();
    }

    void openNormalColorPicker() {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(getContext(), (Integer)normalColorView.getTag());
        colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                updateColor(2, color);
            }
        });
        colorPickerDialog.setShowAlpha(true);
        colorPickerDialog.show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The selected page position becomes the theme id returned by getThemeId.
        this.themeId = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public int getColorFirstColor() {
        return firstColor;
    }

    public int getColorNormalColor() {
        return normalColor;
    }

    public int getColorCheckColor() {
        return checkColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getThemeId() {
        return themeId;
    }
}
