/*
 * Builds FollowListViewModel instances from a SavedStateHandle provider and a follow repository
 * provider. Each get() call resolves both and passes them to newInstance(), whose argument order,
 * handle then repository, mirrors the view model constructor. create() builds the factory from the
 * two providers.
 */
package com.ixlarex.app.ui.profile;

import androidx.lifecycle.SavedStateHandle;

import com.ixlarex.app.data.repository.FollowRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowListViewModel_Factory implements Factory<FollowListViewModel> {
  /**
   * The handle is held as a provider, so it is fetched when get() runs rather than when the
   * factory is built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FollowRepository> followsProvider;

  public FollowListViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FollowRepository> followsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.followsProvider = followsProvider;
  }

  @Override
  public FollowListViewModel get() {
    // Resolves both providers and returns a new view model on every call, with no caching in this
    // class.
    return newInstance(savedStateHandleProvider.get(), followsProvider.get());
  }

  public static FollowListViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FollowRepository> followsProvider) {
    return new FollowListViewModel_Factory(savedStateHandleProvider, followsProvider);
  }

  public static FollowListViewModel newInstance(SavedStateHandle savedStateHandle,
      FollowRepository follows) {
    return new FollowListViewModel(savedStateHandle, follows);
  }
}
