/*
 * Builds MeViewModel instances from providers of auth, article and follow repositories. get()
 * resolves all three and calls newInstance(), which is the single place the MeViewModel
 * constructor is invoked. create() is the static way to make the factory from providers.
 */
package com.ixlarex.app.ui.me;

import com.ixlarex.app.data.repository.ArticleRepository;
import com.ixlarex.app.data.repository.AuthRepository;
import com.ixlarex.app.data.repository.FollowRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeViewModel_Factory implements Factory<MeViewModel> {
  private final Provider<AuthRepository> authProvider;

  private final Provider<ArticleRepository> articlesRepositoryProvider;

  private final Provider<FollowRepository> followsProvider;

  public MeViewModel_Factory(Provider<AuthRepository> authProvider,
      Provider<ArticleRepository> articlesRepositoryProvider,
      Provider<FollowRepository> followsProvider) {
    this.authProvider = authProvider;
    this.articlesRepositoryProvider = articlesRepositoryProvider;
    this.followsProvider = followsProvider;
  }

  @Override
  public MeViewModel get() {
    // Arguments go in the order auth, articles, follows, matching newInstance. Because the three
    // types differ, a misordered argument fails to compile rather than passing the wrong
    // repository. Each call builds a new view model.
    return newInstance(authProvider.get(), articlesRepositoryProvider.get(), followsProvider.get());
  }

  public static MeViewModel_Factory create(Provider<AuthRepository> authProvider,
      Provider<ArticleRepository> articlesRepositoryProvider,
      Provider<FollowRepository> followsProvider) {
    return new MeViewModel_Factory(authProvider, articlesRepositoryProvider, followsProvider);
  }

  /**
   * Lets a caller construct the view model directly from already resolved repositories.
   */
  public static MeViewModel newInstance(AuthRepository auth, ArticleRepository articlesRepository,
      FollowRepository follows) {
    return new MeViewModel(auth, articlesRepository, follows);
  }
}
