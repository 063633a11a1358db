/*
 * Field-injects a BootReceiver with ProtectionPreferences. injectMembers() draws a value from the
 * provider and hands it to injectPrefs(), which writes the receiver's prefs field directly.
 */
package com.gartanor.service;

import com.gartanor.data.local.ProtectionPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
  private final Provider<ProtectionPreferences> prefsProvider;

  public BootReceiver_MembersInjector(Provider<ProtectionPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<BootReceiver> create(
      Provider<ProtectionPreferences> prefsProvider) {
    return new BootReceiver_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(BootReceiver instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(BootReceiver instance, ProtectionPreferences prefs) {
    // This is a plain field write, so prefs must stay visible to this package, and a null instance
    // throws NullPointerException here.
    instance.prefs = prefs;
  }
}
