/*
 * Produces SupabaseUserRepository objects that wrap a SupabaseRemoteDataSource. get pulls the data
 * source from the stored provider and passes it to newInstance, and create builds a factory around
 * a given provider.
 */
package com.ixlarex.app.data.repository;

import com.ixlarex.app.data.remote.SupabaseRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupabaseUserRepository_Factory implements Factory<SupabaseUserRepository> {
  private final Provider<SupabaseRemoteDataSource> remoteProvider;

  public SupabaseUserRepository_Factory(Provider<SupabaseRemoteDataSource> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public SupabaseUserRepository get() {
    // The provider is read on each call, not at factory construction.
    return newInstance(remoteProvider.get());
  }

  public static SupabaseUserRepository_Factory create(
      Provider<SupabaseRemoteDataSource> remoteProvider) {
    return new SupabaseUserRepository_Factory(remoteProvider);
  }

  public static SupabaseUserRepository newInstance(SupabaseRemoteDataSource remote) {
    return new SupabaseUserRepository(remote);
  }
}
