/*
 * Dagger module that hands the Context it was built with to every injection point asking for a
 * Context.
 */
package net.cyrebex.cyrebex_next.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class ContextModule {

    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context provideContext() {
        return context;
    }
}
