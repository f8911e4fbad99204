/*
 * Builds TagsViewModel instances for Dagger from two providers, a SavedStateHandle and an
 * ArticleRepository. get() resolves both on each call and passes them through newInstance to the
 * constructor, so every call returns a new view model.
 */
package com.ixlarex.app.ui.tags;

import androidx.lifecycle.SavedStateHandle;

import com.ixlarex.app.data.repository.ArticleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TagsViewModel_Factory implements Factory<TagsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ArticleRepository> repositoryProvider;

  public TagsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ArticleRepository> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TagsViewModel get() {
    // Arguments are resolved in constructor order, saved-state handle first, so any work the
    // providers do runs in that order.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static TagsViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ArticleRepository> repositoryProvider) {
    return new TagsViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  public static TagsViewModel newInstance(SavedStateHandle savedStateHandle,
      ArticleRepository repository) {
    return new TagsViewModel(savedStateHandle, repository);
  }
}
