package cz.branora.android.svatky.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        new StringBuilder().append("onReceive ").append(intent.toString());

        // Any broadcast, whatever its action, starts the notification service. The service does
        // all its work in onCreate.
        Intent service = NotificationService_.createIntent(context).getIntent();
        context.startService(service);
    }
}
