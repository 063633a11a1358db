package com.gartanor;

public interface GartaNorApp_GeneratedInjector {
  void injectGartaNorApp(GartaNorApp gartaNorApp);
}
