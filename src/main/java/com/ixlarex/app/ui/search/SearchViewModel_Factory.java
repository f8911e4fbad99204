/*
 * Builds SearchViewModel instances for Dagger: create wraps a repository provider, and each get()
 * resolves that provider and hands the result to newInstance, which calls the constructor.
 */
package com.ixlarex.app.ui.search;

import com.ixlarex.app.data.repository.ArticleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<ArticleRepository> articlesProvider;

  public SearchViewModel_Factory(Provider<ArticleRepository> articlesProvider) {
    this.articlesProvider = articlesProvider;
  }

  @Override
  public SearchViewModel get() {
    // Resolving the repository on each call lets the provider's own scope decide whether view
    // models share one instance.
    return newInstance(articlesProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<ArticleRepository> articlesProvider) {
    return new SearchViewModel_Factory(articlesProvider);
  }

  public static SearchViewModel newInstance(ArticleRepository articles) {
    return new SearchViewModel(articles);
  }
}
