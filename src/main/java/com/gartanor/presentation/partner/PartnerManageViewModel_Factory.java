/*
 * Creates PartnerManageViewModel objects for Dagger from one partner-repository provider. The
 * provider is resolved on each get() and passed to newInstance, which calls the constructor, and
 * create wraps the same provider.
 */
package com.gartanor.presentation.partner;

import com.gartanor.domain.repository.PartnerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PartnerManageViewModel_Factory implements Factory<PartnerManageViewModel> {
  private final Provider<PartnerRepository> repoProvider;

  public PartnerManageViewModel_Factory(Provider<PartnerRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PartnerManageViewModel get() {
    // Every call yields a fresh view model, and whether the repository is shared depends on the
    // provider's scope.
    return newInstance(repoProvider.get());
  }

  public static PartnerManageViewModel_Factory create(Provider<PartnerRepository> repoProvider) {
    return new PartnerManageViewModel_Factory(repoProvider);
  }

  public static PartnerManageViewModel newInstance(PartnerRepository repo) {
    return new PartnerManageViewModel(repo);
  }
}
