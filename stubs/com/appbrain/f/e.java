// Stand-in for the unavailable ad SDK runtime: builder of d.
package com.appbrain.f;

import com.appbrain.c.g;
import com.appbrain.c.p;

public final class e implements p {
  public d a() { return b(); }

  public d b() { return new d(); }

  @Override
  public p b(com.appbrain.c.d input, g registry) {
    for (int t; (t = input.a()) != 0 && input.b(t); ) {} // skips every field
    return this;
  }
}
