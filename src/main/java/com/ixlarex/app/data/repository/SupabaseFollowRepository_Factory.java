/*
 * Creates SupabaseFollowRepository objects, each wrapping a SupabaseRemoteDataSource drawn from
 * the stored provider when get runs. create and the constructor both just capture the provider.
 */
package com.ixlarex.app.data.repository;

import com.ixlarex.app.data.remote.SupabaseRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupabaseFollowRepository_Factory implements Factory<SupabaseFollowRepository> {
  private final Provider<SupabaseRemoteDataSource> remoteProvider;

  public SupabaseFollowRepository_Factory(Provider<SupabaseRemoteDataSource> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public SupabaseFollowRepository get() {
    // The provider is consulted once per repository built, so the repository gets whatever the
    // provider returns at that moment.
    return newInstance(remoteProvider.get());
  }

  public static SupabaseFollowRepository_Factory create(
      Provider<SupabaseRemoteDataSource> remoteProvider) {
    return new SupabaseFollowRepository_Factory(remoteProvider);
  }

  public static SupabaseFollowRepository newInstance(SupabaseRemoteDataSource remote) {
    return new SupabaseFollowRepository(remote);
  }
}
