/*
 * Builds AuthViewModel instances from an auth repository, a Supabase configuration and an OAuth
 * callback bus, each resolved from its own provider. create() wraps the three providers in a
 * factory, get() resolves them and builds a view model, and newInstance() holds the only
 * constructor call, so its parameters must track the AuthViewModel constructor.
 */
package com.ixlarex.app.ui.auth;

import com.ixlarex.app.core.OAuthCallbackBus;
import com.ixlarex.app.data.remote.SupabaseConfig;
import com.ixlarex.app.data.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<AuthRepository> authProvider;

  private final Provider<SupabaseConfig> configProvider;

  private final Provider<OAuthCallbackBus> oauthBusProvider;

  public AuthViewModel_Factory(Provider<AuthRepository> authProvider,
      Provider<SupabaseConfig> configProvider, Provider<OAuthCallbackBus> oauthBusProvider) {
    this.authProvider = authProvider;
    this.configProvider = configProvider;
    this.oauthBusProvider = oauthBusProvider;
  }

  @Override
  public AuthViewModel get() {
    // Every call fetches all three dependencies again and returns a new view model. Whether the
    // same config or bus object comes back each time depends on how those providers are scoped,
    // not on this class.
    return newInstance(authProvider.get(), configProvider.get(), oauthBusProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<AuthRepository> authProvider,
      Provider<SupabaseConfig> configProvider, Provider<OAuthCallbackBus> oauthBusProvider) {
    return new AuthViewModel_Factory(authProvider, configProvider, oauthBusProvider);
  }

  public static AuthViewModel newInstance(AuthRepository auth, SupabaseConfig config,
      OAuthCallbackBus oauthBus) {
    return new AuthViewModel(auth, config, oauthBus);
  }
}
