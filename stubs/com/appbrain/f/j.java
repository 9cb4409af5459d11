// Stand-in for the unavailable ad SDK runtime: nested message with no known fields.
package com.appbrain.f;

public final class j {
  private static final j a = new j();

  public static j a() { return a; }

  public static k az() { return new k(); }

  public static k a(j other) { return az().a(other); }
}
