/*
 * Builds SupabaseInteractionRepository objects on top of a SupabaseRemoteDataSource. The factory
 * keeps only the provider, and each get call fetches a data source from it and passes it to
 * newInstance to construct the repository.
 */
package com.ixlarex.app.data.repository;

import com.ixlarex.app.data.remote.SupabaseRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupabaseInteractionRepository_Factory implements Factory<SupabaseInteractionRepository> {
  private final Provider<SupabaseRemoteDataSource> remoteProvider;

  public SupabaseInteractionRepository_Factory(Provider<SupabaseRemoteDataSource> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public SupabaseInteractionRepository get() {
    // A new repository comes back on every call; any sharing of the data source is decided by the
    // provider.
    return newInstance(remoteProvider.get());
  }

  public static SupabaseInteractionRepository_Factory create(
      Provider<SupabaseRemoteDataSource> remoteProvider) {
    return new SupabaseInteractionRepository_Factory(remoteProvider);
  }

  public static SupabaseInteractionRepository newInstance(SupabaseRemoteDataSource remote) {
    return new SupabaseInteractionRepository(remote);
  }
}
