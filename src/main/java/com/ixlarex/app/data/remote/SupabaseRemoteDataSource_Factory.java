/*
 * Builds SupabaseRemoteDataSource objects from four providers: config, session store, HTTP client
 * and DTO mappers. On each get call, the factory asks every provider for a value and hands the
 * values to newInstance, which calls the constructor. create wraps the providers in a new factory,
 * and newInstance can be called directly when the values are already at hand.
 */
package com.ixlarex.app.data.remote;

import com.ixlarex.app.data.session.SessionStore;

import dagger.internal.Factory;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

public final class SupabaseRemoteDataSource_Factory implements Factory<SupabaseRemoteDataSource> {
  private final Provider<SupabaseConfig> configProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<HttpClient> clientProvider;

  private final Provider<DtoMappers> mapperProvider;

  public SupabaseRemoteDataSource_Factory(Provider<SupabaseConfig> configProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<HttpClient> clientProvider,
      Provider<DtoMappers> mapperProvider) {
    this.configProvider = configProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.clientProvider = clientProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public SupabaseRemoteDataSource get() {
    // The providers are read in constructor-argument order on every call. Whether the data sources
    // share a config, client or store depends on what each provider returns, not on this factory.
    return newInstance(configProvider.get(), sessionStoreProvider.get(), clientProvider.get(), mapperProvider.get());
  }

  public static SupabaseRemoteDataSource_Factory create(Provider<SupabaseConfig> configProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<HttpClient> clientProvider,
      Provider<DtoMappers> mapperProvider) {
    return new SupabaseRemoteDataSource_Factory(configProvider, sessionStoreProvider, clientProvider, mapperProvider);
  }

  public static SupabaseRemoteDataSource newInstance(SupabaseConfig config, SessionStore sessionStore,
      HttpClient client, DtoMappers mapper) {
    return new SupabaseRemoteDataSource(config, sessionStore, client, mapper);
  }
}
