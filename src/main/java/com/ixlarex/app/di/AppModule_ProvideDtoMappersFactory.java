package com.ixlarex.app.di;

import com.ixlarex.app.data.remote.DtoMappers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

/**
 * Supplies DtoMappers through AppModule, using a Json from the given provider.
 */
public final class AppModule_ProvideDtoMappersFactory implements Factory<DtoMappers> {
  private final Provider<Json> jsonProvider;

  public AppModule_ProvideDtoMappersFactory(Provider<Json> jsonProvider) {
    this.jsonProvider = jsonProvider;
  }

  @Override
  public DtoMappers get() {
    // No caching here: every get() fetches a Json and calls provideDtoMappers again.
    return provideDtoMappers(jsonProvider.get());
  }

  public static AppModule_ProvideDtoMappersFactory create(Provider<Json> jsonProvider) {
    return new AppModule_ProvideDtoMappersFactory(jsonProvider);
  }

  public static DtoMappers provideDtoMappers(Json json) {
    // Throws NullPointerException if AppModule returns null, so callers never receive a null
    // DtoMappers.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDtoMappers(json));
  }
}
