/*
 * Supplies a UserCollectionService on demand by passing each get() call to the wrapped
 * ServiceModule's provider method.
 */
package net.cyrebex.cyrebex_next.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.cyrebex.cyrebex_next.service.UserCollectionService;

public final class ServiceModule_ProvideUserCollectionServiceFactory implements Factory<UserCollectionService> {
  private final ServiceModule module;

  public ServiceModule_ProvideUserCollectionServiceFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserCollectionService get() {
    // If the module's provider method returns null, checkNotNull throws with this message instead
    // of handing null to the caller.
    return Preconditions.checkNotNull(
            module.provideUserCollectionService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserCollectionService> create(ServiceModule module) {
    return new ServiceModule_ProvideUserCollectionServiceFactory(module);
  }
}
