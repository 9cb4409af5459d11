// Stand-in for the unavailable ad SDK runtime: builder base.
package com.appbrain.c;

public abstract class b implements p {
  public abstract b a(d input, g registry);

  public abstract b f();
}
