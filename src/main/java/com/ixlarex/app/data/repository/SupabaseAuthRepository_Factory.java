/*
 * Produces SupabaseAuthRepository objects that wrap a SupabaseRemoteDataSource supplied by a
 * provider. Each get call reads the provider once and builds a new repository through newInstance.
 */
package com.ixlarex.app.data.repository;

import com.ixlarex.app.data.remote.SupabaseRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupabaseAuthRepository_Factory implements Factory<SupabaseAuthRepository> {
  private final Provider<SupabaseRemoteDataSource> remoteProvider;

  public SupabaseAuthRepository_Factory(Provider<SupabaseRemoteDataSource> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public SupabaseAuthRepository get() {
    return newInstance(remoteProvider.get());
  }

  public static SupabaseAuthRepository_Factory create(
      Provider<SupabaseRemoteDataSource> remoteProvider) {
    // Every create call returns a new factory holding the given provider.
    return new SupabaseAuthRepository_Factory(remoteProvider);
  }

  public static SupabaseAuthRepository newInstance(SupabaseRemoteDataSource remote) {
    return new SupabaseAuthRepository(remote);
  }
}
