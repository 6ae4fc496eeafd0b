package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import cz.branora.android.svatky.R;

/**
 * Lets the user write a message and hands it on as an e-mail.
 */
public class FeedbackDialog {
    private final Activity activity;

    public FeedbackDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param recipients the addresses, separated by commas
     * @param subject    the subject, the app's name when null
     * @param text       the text the message starts with, or null
     */
    public void show(final String recipients, final String subject, String text) {
        final EditText message = new EditText(activity);
        message.setMinLines(4);
        message.setText(text);
        new AlertDialog.Builder(activity)
                .setTitle(subject != null ? subject : activity.getString(R.string.app_name))
                .setView(message)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                                .putExtra(Intent.EXTRA_EMAIL, recipients.split(","))
                                .putExtra(Intent.EXTRA_SUBJECT, subject != null ? subject : activity.getString(R.string.app_name))
                                .putExtra(Intent.EXTRA_TEXT, message.getText().toString());
                        activity.startActivity(Intent.createChooser(email, null));
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }
}
