/*
 * Declares the one method a Hilt component implements to field-inject a BootReceiver.
 */
package com.gartanor.service;

public interface BootReceiver_GeneratedInjector {
  void injectBootReceiver(BootReceiver bootReceiver);
}
