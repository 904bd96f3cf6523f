/*
 * Starts the app by building the dependency-injection component once in onCreate, then hands out
 * the Application instance and that component through app() and component().
 */
package net.cyrebex.cyrebex_next;

import android.app.Application;

import net.cyrebex.cyrebex_next.di.ContextModule;
import net.cyrebex.cyrebex_next.di.DaggerCyrebexComponent;
import net.cyrebex.cyrebex_next.di.CyrebexComponent;
import net.cyrebex.cyrebex_next.di.ServiceModule;

public class CyrebexApplication extends Application {

    private CyrebexComponent cyrebexComponent;
    /**
     * Assigned in onCreate, so app() returns null if called before the framework has created the
     * Application.
     */
    private static CyrebexApplication cyrebexApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        cyrebexApplication = this;

        // ContextModule is required; the builder throws IllegalStateException without it, while
        // ServiceModule would otherwise be defaulted.
        cyrebexComponent = DaggerCyrebexComponent.builder()
                .contextModule(new ContextModule(getApplicationContext()))
                .serviceModule(new ServiceModule())
                .build();
    }

    public static CyrebexApplication app() {
        return cyrebexApplication;
    }

    public CyrebexComponent component() {
        return cyrebexComponent;
    }

}
