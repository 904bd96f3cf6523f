/*
 * Supplies one UserCollectionService per component, built with its no-argument constructor and no
 * parameters.
 */
package net.cyrebex.cyrebex_next.di;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import net.cyrebex.cyrebex_next.service.UserCollectionService;

@Module
public class ServiceModule {
    public ServiceModule(){}

    @Provides
    @Singleton
    public UserCollectionService provideUserCollectionService(){
        return new UserCollectionService();
    }

}
