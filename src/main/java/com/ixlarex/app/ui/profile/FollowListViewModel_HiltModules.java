package com.ixlarex.app.ui.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Registers FollowListViewModel in the ViewModel map, keyed by class name so the class isn't
 * loaded before lookup.
 */
public final class FollowListViewModel_HiltModules {
  private FollowListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FollowListViewModel.class)
    public abstract ViewModel binds(FollowListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FollowListViewModel.class)
    public static boolean provide() {
      // The value is only a presence marker. The key is what matters.
      return true;
    }
  }
}
