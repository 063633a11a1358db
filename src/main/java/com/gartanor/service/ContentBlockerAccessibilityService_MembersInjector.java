/*
 * Field-injects a ContentBlockerAccessibilityService with ProtectionPreferences. injectMembers()
 * draws a value from the provider and passes it to injectPrefs(), which assigns the service's
 * prefs field directly.
 */
package com.gartanor.service;

import com.gartanor.data.local.ProtectionPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContentBlockerAccessibilityService_MembersInjector implements MembersInjector<ContentBlockerAccessibilityService> {
  private final Provider<ProtectionPreferences> prefsProvider;

  public ContentBlockerAccessibilityService_MembersInjector(
      Provider<ProtectionPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<ContentBlockerAccessibilityService> create(
      Provider<ProtectionPreferences> prefsProvider) {
    return new ContentBlockerAccessibilityService_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(ContentBlockerAccessibilityService instance) {
    // A fresh value is drawn from the provider on every call, so injecting twice overwrites the
    // field.
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(ContentBlockerAccessibilityService instance,
      ProtectionPreferences prefs) {
    // Direct assignment requires prefs to be non-private and reachable from this package; a null
    // instance throws NullPointerException.
    instance.prefs = prefs;
  }
}
