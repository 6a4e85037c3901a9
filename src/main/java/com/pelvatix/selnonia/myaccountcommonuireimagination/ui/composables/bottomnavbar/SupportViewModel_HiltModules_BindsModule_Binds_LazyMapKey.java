package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar;

/**
 * Holds the map key for BindsModule.binds. The string must stay equal to SupportViewModel's fully
 * qualified name.
 */
public final class SupportViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SupportViewModel keepFieldType;

  // Class name used as the lazy map key.
  public static String lazyClassKeyName = "com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel";
}
