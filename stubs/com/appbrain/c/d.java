// Stand-in for the unavailable ad SDK runtime: input, handed on to protobuf-java.
package com.appbrain.c;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class d {
  private interface R<T> {
    T r() throws IOException;
  }

  private final CodedInputStream s;

  public d(byte[] bytes) {
    s = CodedInputStream.newInstance(bytes);
  }

  private static <T> T c(R<T> r) {
    try {
      return r.r();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public int a() { return c(s::readTag); }

  public boolean b(int tag) { return c(() -> s.skipField(tag)); }

  public boolean d() { return c(s::readBool); }

  public ByteString f() { return c(s::readBytes); }

  public void a(p builder, g registry) {
    c(() -> {
      int old = s.pushLimit(s.readRawVarint32());
      builder.b(this, registry);
      s.checkLastTagWas(0);
      s.popLimit(old);
      return null;
    });
  }
}
