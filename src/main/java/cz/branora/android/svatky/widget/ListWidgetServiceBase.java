package cz.branora.android.svatky.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.di.AppComponent;
import app.settings.AppPreferences;
import app.widget.ListWidgetFactory;

public abstract class ListWidgetServiceBase extends RemoteViewsService {

  AppComponent appComponent;
  AppPreferences preferences;

  @Override
  public RemoteViewsFactory onGetViewFactory(Intent intent) {
    // A subclass must set appComponent and preferences before this is called; they are handed to
    // each new factory as they are.
    return new ListWidgetFactory(getApplicationContext(), intent, appComponent, preferences);
  }

}
