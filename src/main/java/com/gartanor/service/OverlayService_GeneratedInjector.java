/*
 * Declares the one method a Hilt component implements to field-inject an OverlayService.
 */
package com.gartanor.service;

public interface OverlayService_GeneratedInjector {
  void injectOverlayService(OverlayService overlayService);
}
