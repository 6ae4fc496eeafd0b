/*
 * Edits one ARGB int in place: each slider rewrites its own byte of the color field and repaints
 * the preview. The positive button passes the current value to the listener, if one is set. The
 * views are built in show, so setShowAlpha has to be called before that.
 */
package cz.branora.android.svatky.views.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import cz.branora.android.svatky.R;

/**
 * Picks a colour with a slider for each channel (alpha first when it is shown) over a preview, and
 * reports it on OK.
 */
public class ColorPickerDialog extends AlertDialog {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * Every slider move changes this value and cancel does not undo it, so showing the dialog
     * again starts from the last edited value.
     */
    private int color;
    private boolean showAlpha;
    private OnColorChangedListener listener;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        this.color = initialColor;
        // Pressing OK with no listener set just closes the dialog.
        setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onColorChanged(color);
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.dialog_cancel), (OnClickListener) null);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setShowAlpha(boolean showAlpha) {
        this.showAlpha = showAlpha;
    }

    @Override
    public void show() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        final View preview = new View(getContext());
        preview.setBackgroundColor(color);
        // The preview is 120 pixels high and fills the width.
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        // Bit offsets of the channels in an ARGB colour.
        for (final int shift : showAlpha ? new int[]{24, 16, 8, 0} : new int[]{16, 8, 0}) {
            SeekBar channel = new SeekBar(getContext());
            channel.setMax(255);
            // Starts the slider at the current channel; for 0xFF3366CC and shift 8 this is 0x66,
            // or 102.
            channel.setProgress((color >>> shift) & 0xff);
            channel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Clears the channel's byte and ORs the new value in: progress 0x10 at shift
                    // 16 turns 0xFF3366CC into 0xFF1066CC. When alpha has no slider, its byte
                    // stays as it was.
                    color = (color & ~(0xff << shift)) | (progress << shift);
                    preview.setBackgroundColor(color);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(channel);
        }
        setView(layout);
        super.show();
    }
}
