// Stand-in for the unavailable ad SDK runtime: message built by u.
package com.appbrain.f;

import com.appbrain.c.m;
import com.appbrain.c.n;
import com.google.protobuf.ByteString;

public final class t implements com.appbrain.c.o {
  private static final t g = new t('\0');
  int b;
  j c = j.a();
  n d = m.a;
  n e = m.a;
  Object f = "";

  t(char unused) {}

  public static t a() { return g; }

  public boolean b() { return (b & 1) == 1; }

  public j c() { return c; }

  public boolean d() { return (b & 2) == 2; }

  public String e() {
    if (f instanceof ByteString) {
      f = ((ByteString) f).toStringUtf8();
    }
    return (String) f;
  }

  public boolean f() { return true; }
}
