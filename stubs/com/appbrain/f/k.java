// Stand-in for the unavailable ad SDK runtime: builder of j.
package com.appbrain.f;

import com.appbrain.c.d;
import com.appbrain.c.g;
import com.appbrain.c.p;

public final class k implements p {
  public k a(j other) { return this; }

  public j a() { return b(); } // nothing is required, so never throws q

  public j b() { return j.a(); }

  @Override
  public p b(d input, g registry) {
    for (int t; (t = input.a()) != 0 && input.b(t); ) {} // skips every field
    return this;
  }
}
