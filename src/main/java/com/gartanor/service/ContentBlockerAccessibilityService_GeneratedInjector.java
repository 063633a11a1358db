/*
 * Declares the one method a Hilt component implements to field-inject the accessibility service.
 */
package com.gartanor.service;

public interface ContentBlockerAccessibilityService_GeneratedInjector {
  void injectContentBlockerAccessibilityService(
      ContentBlockerAccessibilityService contentBlockerAccessibilityService);
}
