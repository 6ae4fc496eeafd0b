/*
 * Pages through the day backgrounds listed in the daybg array resource, one page per entry, each
 * page an inflated day_background layout with that background. Colors given through the setters
 * recolor and resize the title, subtitle and detail text pairs, and zero leaves the layout's own
 * style. Because getItemPosition returns POSITION_NONE, each notifyDataSetChanged makes the
 * ViewPager rebuild every page, which is how new colors reach pages already shown.
 */
package app.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cz.branora.android.svatky.R;

public abstract class ThemePagerAdapter extends PagerAdapter {

    /**
     * Read once in the constructor; its length is the page count and the resource id at each index
     * is that page's background.
     */
    private final TypedArray backgrounds;
    Context context;
    private int titleColor = 0;
    private int subtitleColor = 0;
    private int detailColor = 0;
    /**
     * Used only inside the color checks below, so it takes effect only for a text group whose
     * color is non-zero.
     */
    private int textSize = 0;

    public ThemePagerAdapter(Context context) {
        this.context = context;
        backgrounds = context.getResources().obtainTypedArray(R.array.daybg);
    }

    @Override
    public int getCount() {
        return backgrounds.length();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, since instantiateItem returns the inflated view as the
        // key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent and added to the pager by hand below, so the view must not be
        // attached at inflate time.
        ViewGroup v = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.day_background, null, false);

        v.findViewById(R.id.big_item_root).setBackgroundResource(backgrounds.getResourceId(position, 0));

        if (titleColor != 0) {
            ((TextView) v.findViewById(R.id.day_name)).setTextColor(titleColor);
            ((TextView) v.findViewById(R.id.day_name_cs)).setTextColor(titleColor);
            ((TextView) v.findViewById(R.id.day_name)).setTextSize(textSize);
            ((TextView) v.findViewById(R.id.day_name_cs)).setTextSize(textSize);
        }

        if (subtitleColor != 0) {
            ((TextView) v.findViewById(R.id.country_name)).setTextColor(subtitleColor);
            ((TextView) v.findViewById(R.id.country_name_cs)).setTextColor(subtitleColor);
            ((TextView) v.findViewById(R.id.country_name)).setTextSize(textSize);
            ((TextView) v.findViewById(R.id.country_name_cs)).setTextSize(textSize);
        }

        if (detailColor != 0) {
            ((TextView) v.findViewById(R.id.day_of_week)).setTextColor(detailColor);
            ((TextView) v.findViewById(R.id.day_of_week_cs)).setTextColor(detailColor);
            ((TextView) v.findViewById(R.id.day_of_week)).setTextSize(textSize);
            ((TextView) v.findViewById(R.id.day_of_week_cs)).setTextSize(textSize);
        }

        ((ViewPager) container).addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setDetailColor(int detailColor) {
        this.detailColor = detailColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setSubtitleColor(int subtitleColor) {
        this.subtitleColor = subtitleColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

}
