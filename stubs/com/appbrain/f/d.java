// Stand-in for the unavailable ad SDK runtime: repeated item with no known fields.
package com.appbrain.f;

public final class d {
  public static e g() { return new e(); }
}
