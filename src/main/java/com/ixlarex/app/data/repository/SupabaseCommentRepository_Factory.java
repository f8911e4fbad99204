/*
 * Builds SupabaseCommentRepository objects from a SupabaseRemoteDataSource provider. get reads the
 * provider and forwards the data source to newInstance, which runs the constructor. newInstance
 * can also be used directly with a data source already in hand.
 */
package com.ixlarex.app.data.repository;

import com.ixlarex.app.data.remote.SupabaseRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupabaseCommentRepository_Factory implements Factory<SupabaseCommentRepository> {
  private final Provider<SupabaseRemoteDataSource> remoteProvider;

  public SupabaseCommentRepository_Factory(Provider<SupabaseRemoteDataSource> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public SupabaseCommentRepository get() {
    // Each call yields a new repository, even if the provider returns the same data source.
    return newInstance(remoteProvider.get());
  }

  public static SupabaseCommentRepository_Factory create(
      Provider<SupabaseRemoteDataSource> remoteProvider) {
    return new SupabaseCommentRepository_Factory(remoteProvider);
  }

  public static SupabaseCommentRepository newInstance(SupabaseRemoteDataSource remote) {
    return new SupabaseCommentRepository(remote);
  }
}
