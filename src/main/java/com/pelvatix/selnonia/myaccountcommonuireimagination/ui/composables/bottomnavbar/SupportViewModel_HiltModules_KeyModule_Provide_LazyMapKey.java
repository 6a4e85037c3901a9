package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar;

/**
 * Holds the map key for KeyModule.provide. The string must stay equal to SupportViewModel's fully
 * qualified name.
 */
public final class SupportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SupportViewModel keepFieldType;

  // Class name used as the lazy map key.
  public static String lazyClassKeyName = "com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel";
}
