/*
 * Registers ArticleViewModel with Hilt's view model lookup through two map entries keyed by the
 * view model class. The view-model-scoped module supplies the instance, and the activity-retained
 * module only marks the class as present. Both entries use the same class key.
 */
package com.ixlarex.app.ui.article;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ArticleViewModel_HiltModules {
  /**
   * Private constructor stops instantiation, since the class only groups the two nested modules.
   */
  private ArticleViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body because Dagger fulfils it by exposing the injected ArticleViewModel as a
     * ViewModel entry in the Hilt view model map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ArticleViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ArticleViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ArticleViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a marker, because the map key carries the information.
      return true;
    }
  }
}
