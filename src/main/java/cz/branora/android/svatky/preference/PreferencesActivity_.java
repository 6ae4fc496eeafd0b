/*
 * Concrete preferences screen that creates an AppPreferences for ThemePreferenceActivity's
 * preferences field before the base onCreate runs. Creation happens with this activity's
 * InjectorScope swapped in, and the scope returned by swap is put back once super.onCreate
 * returns.
 */
package cz.branora.android.svatky.preference;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.settings.AppPreferences;
import app.inject.InjectorScope;
import app.inject.ViewFinder;
import app.settings2.ThemePreferenceActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies ThemePreferenceActivity with its preferences and runs injector_ after every content
 * view change.
 */
public final class PreferencesActivity_
  extends ThemePreferenceActivity
  implements ViewFinder
{
  private final InjectorScope injector_ = new InjectorScope();
  private final Map views_ = new HashMap();
  
  private void initComponents(Bundle savedInstanceState)
  {
    // Set before super.onCreate, so the base class sees a non-null field throughout its own
    // onCreate.
    this.preferences = new AppPreferences(this);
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
    // Injection follows each setContentView overload, because only then can findView, which
    // delegates to findViewById, locate views of the new layout.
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
