/*
 * Plain app-compat text view whose text is set once, at construction, from the given string.
 */
package app.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class CaptionView extends AppCompatTextView {
    public CaptionView(Context context,  String str) {
        super(context);

        setText(str);
    }
}
