/*
 * Declares one entry point that fills a UsageMonitorService's injected fields.
 */
package com.gartanor.service;

public interface UsageMonitorService_GeneratedInjector {
  void injectUsageMonitorService(UsageMonitorService usageMonitorService);
}
