/*
 * Concrete activity for the name widget configuration screen, which supplies settings and
 * appComponent to its base and runs the base onCreate inside this activity's InjectorScope. The
 * scope that swap returned is restored once creation ends. After every setContentView overload it
 * calls injector_.inject(this), and findView forwards to findViewById for ViewFinder.
 */
package cz.branora.android.svatky.preference;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cz.branora.android.svatky.SvatkyApplication_;
import app.settings.AppPreferences;
import app.inject.InjectorScope;
import app.inject.ViewFinder;

import java.util.HashMap;
import java.util.Map;

public final class AppWidgetConfigureNameActivity_
  extends AppWidgetConfigureNameBaseActivity
  implements ViewFinder
{
  private final InjectorScope injector_ = new InjectorScope();
  private final Map views_ = new HashMap();
  
  private void initComponents(Bundle savedInstanceState)
  {
    // Must run before super.onCreate so that settings is in place before the base
    // onPreferenceClick can use it.
    this.settings = new AppPreferences(this);
    this.appComponent = SvatkyApplication_.getInstance();
  }
  
  @Override
  public View findView(int id)
  {
    return findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    InjectorScope previousScope = InjectorScope.swap(this.injector_);
    initComponents(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectorScope.swap(previousScope);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.injector_.inject(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.injector_.inject(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.injector_.inject(this);
  }
}
