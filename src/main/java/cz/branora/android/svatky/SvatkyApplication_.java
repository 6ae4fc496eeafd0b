/*
 * The concrete application, reachable statically through getInstance. INSTANCE_ is set before
 * AppComponent's onCreate, so code that runs during database setup can already reach it.
 */
package cz.branora.android.svatky;

import app.di.AppComponent;

public final class SvatkyApplication_ extends AppComponent {
    private static SvatkyApplication_ INSTANCE_;

    public static SvatkyApplication_ getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        super.onCreate();
    }
}
