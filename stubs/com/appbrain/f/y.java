// Stand-in for the unavailable ad SDK runtime: message built by z.
package com.appbrain.f;

import java.util.Collections;
import java.util.List;

public final class y implements com.appbrain.c.o {
  private static final y a = new y('\0');
  int b;
  j c = j.a();
  boolean d;
  List<d> e = Collections.emptyList();
  boolean f;

  y(char unused) {}

  public static y a() { return a; }

  public boolean b() { return (b & 1) == 1; }

  public j c() { return c; }

  public boolean d() { return (b & 2) == 2; }

  public boolean e() { return d; }

  public boolean f() { return (b & 4) == 4; }

  public boolean g() { return f; }

  public boolean h() { return true; }
}
