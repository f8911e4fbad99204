/*
 * Builds SupabaseArticleRepository objects around a SupabaseRemoteDataSource taken from a
 * provider. create makes a new factory on each call, and get asks the provider for the data source
 * before passing it to newInstance.
 */
package com.ixlarex.app.data.repository;

import com.ixlarex.app.data.remote.SupabaseRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupabaseArticleRepository_Factory implements Factory<SupabaseArticleRepository> {
  private final Provider<SupabaseRemoteDataSource> remoteProvider;

  public SupabaseArticleRepository_Factory(Provider<SupabaseRemoteDataSource> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public SupabaseArticleRepository get() {
    // The data source is requested here, at get time, not when the factory is made.
    return newInstance(remoteProvider.get());
  }

  public static SupabaseArticleRepository_Factory create(
      Provider<SupabaseRemoteDataSource> remoteProvider) {
    return new SupabaseArticleRepository_Factory(remoteProvider);
  }

  public static SupabaseArticleRepository newInstance(SupabaseRemoteDataSource remote) {
    return new SupabaseArticleRepository(remote);
  }
}
