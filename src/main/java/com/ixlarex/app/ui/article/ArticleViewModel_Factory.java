/*
 * Builds ArticleViewModel instances for the dependency graph by taking one value from each of five
 * providers and passing them to the view model constructor. Callers use create() to wrap a set of
 * providers in a factory and get() to build a view model from them. newInstance() holds the one
 * constructor call, so a change to the ArticleViewModel constructor must be matched here in the
 * parameter lists and the argument order.
 */
package com.ixlarex.app.ui.article;

import androidx.lifecycle.SavedStateHandle;

import com.ixlarex.app.data.repository.ArticleRepository;
import com.ixlarex.app.data.repository.AuthRepository;
import com.ixlarex.app.data.repository.CommentRepository;
import com.ixlarex.app.data.repository.InteractionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArticleViewModel_Factory implements Factory<ArticleViewModel> {
  /**
   * The factory keeps providers rather than resolved values, so nothing is fetched when it is
   * built; every dependency is fetched on each get() call.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ArticleRepository> articlesProvider;

  private final Provider<InteractionRepository> interactionsProvider;

  private final Provider<CommentRepository> commentsRepositoryProvider;

  private final Provider<AuthRepository> authProvider;

  public ArticleViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ArticleRepository> articlesProvider,
      Provider<InteractionRepository> interactionsProvider,
      Provider<CommentRepository> commentsRepositoryProvider,
      Provider<AuthRepository> authProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.articlesProvider = articlesProvider;
    this.interactionsProvider = interactionsProvider;
    this.commentsRepositoryProvider = commentsRepositoryProvider;
    this.authProvider = authProvider;
  }

  @Override
  public ArticleViewModel get() {
    // Each call resolves all five providers again and returns a new view model, because this class
    // caches nothing. The arguments go in constructor order: saved state handle, articles,
    // interactions, comments, auth.
    return newInstance(savedStateHandleProvider.get(), articlesProvider.get(), interactionsProvider.get(), commentsRepositoryProvider.get(), authProvider.get());
  }

  public static ArticleViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ArticleRepository> articlesProvider,
      Provider<InteractionRepository> interactionsProvider,
      Provider<CommentRepository> commentsRepositoryProvider,
      Provider<AuthRepository> authProvider) {
    return new ArticleViewModel_Factory(savedStateHandleProvider, articlesProvider, interactionsProvider, commentsRepositoryProvider, authProvider);
  }

  /**
   * Static entry point that builds a view model from ready-made dependencies, with no providers
   * involved.
   */
  public static ArticleViewModel newInstance(SavedStateHandle savedStateHandle,
      ArticleRepository articles, InteractionRepository interactions,
      CommentRepository commentsRepository, AuthRepository auth) {
    return new ArticleViewModel(savedStateHandle, articles, interactions, commentsRepository, auth);
  }
}
