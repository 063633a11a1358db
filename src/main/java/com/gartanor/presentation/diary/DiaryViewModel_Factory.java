/*
 * Supplies DiaryViewModel objects to the Dagger graph from two providers, one for diary
 * preferences and one for the user repository. Each get() reads both providers and passes the
 * values to newInstance, which calls the DiaryViewModel constructor. create() is the static wiring
 * point. newInstance can be called directly with ready dependencies.
 */
package com.gartanor.presentation.diary;

import com.gartanor.data.local.DiaryPreferences;
import com.gartanor.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiaryViewModel_Factory implements Factory<DiaryViewModel> {
  private final Provider<DiaryPreferences> diaryPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public DiaryViewModel_Factory(Provider<DiaryPreferences> diaryPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.diaryPreferencesProvider = diaryPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public DiaryViewModel get() {
    // Preferences are fetched before the user repository. Swapping the order in newInstance or the
    // constructor would break compilation, since the two types differ.
    return newInstance(diaryPreferencesProvider.get(), userRepositoryProvider.get());
  }

  public static DiaryViewModel_Factory create(
      Provider<DiaryPreferences> diaryPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new DiaryViewModel_Factory(diaryPreferencesProvider, userRepositoryProvider);
  }

  public static DiaryViewModel newInstance(DiaryPreferences diaryPreferences,
      UserRepository userRepository) {
    return new DiaryViewModel(diaryPreferences, userRepository);
  }
}
