package com.ixlarex.app.ui.tags;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TagsViewModel_HiltModules {
  private TagsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This entry and the one in KeyModule share the TagsViewModel key; change both together or the
     * maps disagree.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TagsViewModel.class)
    public abstract ViewModel binds(TagsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TagsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
