/*
 * Builds ProfileViewModel instances from five providers: saved state handle, users, articles,
 * follows and auth. get() resolves each provider and passes the values to newInstance(), which is
 * the one place the ProfileViewModel constructor is called. create() wraps a set of providers in a
 * factory. Any change to the constructor's parameters has to be repeated in the fields, both
 * constructors' signatures and the argument lists here.
 */
package com.ixlarex.app.ui.profile;

import androidx.lifecycle.SavedStateHandle;

import com.ixlarex.app.data.repository.ArticleRepository;
import com.ixlarex.app.data.repository.AuthRepository;
import com.ixlarex.app.data.repository.FollowRepository;
import com.ixlarex.app.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * Each field holds a provider rather than a value, so dependencies are fetched only when get()
   * runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserRepository> usersProvider;

  private final Provider<ArticleRepository> articlesRepositoryProvider;

  private final Provider<FollowRepository> followsProvider;

  private final Provider<AuthRepository> authProvider;

  public ProfileViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserRepository> usersProvider,
      Provider<ArticleRepository> articlesRepositoryProvider,
      Provider<FollowRepository> followsProvider, Provider<AuthRepository> authProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.usersProvider = usersProvider;
    this.articlesRepositoryProvider = articlesRepositoryProvider;
    this.followsProvider = followsProvider;
    this.authProvider = authProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Every call resolves all five providers in constructor order, handle, users, articles,
    // follows, auth, and returns a new view model. The five types all differ, so a misplaced
    // argument fails to compile.
    return newInstance(savedStateHandleProvider.get(), usersProvider.get(), articlesRepositoryProvider.get(), followsProvider.get(), authProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<UserRepository> usersProvider,
      Provider<ArticleRepository> articlesRepositoryProvider,
      Provider<FollowRepository> followsProvider, Provider<AuthRepository> authProvider) {
    return new ProfileViewModel_Factory(savedStateHandleProvider, usersProvider, articlesRepositoryProvider, followsProvider, authProvider);
  }

  /**
   * Builds the view model straight from resolved dependencies, without going through any provider.
   */
  public static ProfileViewModel newInstance(SavedStateHandle savedStateHandle,
      UserRepository users, ArticleRepository articlesRepository, FollowRepository follows,
      AuthRepository auth) {
    return new ProfileViewModel(savedStateHandle, users, articlesRepository, follows, auth);
  }
}
