/*
 * Builds FeedViewModel instances from a single article repository provider, resolving it anew on
 * every get() call and sending construction through the static newInstance().
 */
package com.ixlarex.app.ui.feed;

import com.ixlarex.app.data.repository.ArticleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedViewModel_Factory implements Factory<FeedViewModel> {
  private final Provider<ArticleRepository> articlesProvider;

  public FeedViewModel_Factory(Provider<ArticleRepository> articlesProvider) {
    this.articlesProvider = articlesProvider;
  }

  @Override
  public FeedViewModel get() {
    // Nothing is cached here, so each call yields a separate view model.
    return newInstance(articlesProvider.get());
  }

  public static FeedViewModel_Factory create(Provider<ArticleRepository> articlesProvider) {
    return new FeedViewModel_Factory(articlesProvider);
  }

  public static FeedViewModel newInstance(ArticleRepository articles) {
    return new FeedViewModel(articles);
  }
}
