/*
 * Builds and parses a t message from fields b, c, d and e, and keeps presence and ownership in bit
 * mask a. Bit 1 marks b as set and bit 8 marks e as set. Bits 2 and 4 mark that c or d has been
 * rewrapped by h() or i() since the last build or merge. Parsing, merging and the add methods all
 * write these fields, and d() hands them to a new t.
 */
package com.appbrain.f;

public final class u extends com.appbrain.c.i {
  private int a;
  private j b = j.a();
  private com.appbrain.c.n c = com.appbrain.c.m.a;
  private com.appbrain.c.n d = com.appbrain.c.m.a;
  private Object e = "";

  u() {}

  /**
   * Copies by running d() and merging the result into a fresh builder; d() also clears bits 2 and
   * 4 here, so this builder rewraps a collection on its next add.
   */
  private u c() {
    return new u().a(d());
  }

  // Reads tagged fields from the input until the end of the message or an unknown end tag.
  private u c(com.appbrain.c.d input, com.appbrain.c.g registry) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        // With bit 1 set, the sub-builder starts from the current b; a null build result throws
        // instead of being stored.
        case 10: {
          k subBuilder = j.az();
          if ((a & 1) == 1) {
            subBuilder.a(b);
          }
          input.a(subBuilder, registry);
          j value = subBuilder.b();
          if (value == null) {
            throw new NullPointerException();
          }
          b = value;
          a |= 1;
          break;
        }
        case 18:
          h();
          c.a(input.f());
          break;
        case 26:
          i();
          d.a(input.f());
          break;
        case 34:
          a |= 8;
          e = input.f();
          break;
        // Unknown tags go to input.b(tag); a false result ends parsing just as tag 0 does.
        default:
          if (!input.b(tag)) {
            return this;
          }
          break;
      }
    }
  }

  // Copies the builder state into a new message, freezing the string lists.
  private t d() {
    // Message bits: builder bit 1 stays 1 and bit 8 becomes 2. Example: a = 9 gives toBits = 3,
    // and a = 8 gives 2.
    int toBits = 1;
    t result = new t('\0');
    int fromBits = a;
    if ((fromBits & 1) != 1) {
      toBits = 0;
    }
    result.c = b;
    // Clearing bit 2 after wrapping c in com.appbrain.c.r makes the next add rewrap c through h()
    // first.
    if ((a & 2) == 2) {
      c = new com.appbrain.c.r(c);
      a &= ~2;
    }
    result.d = c;
    if ((a & 4) == 4) {
      d = new com.appbrain.c.r(d);
      a &= ~4;
    }
    result.e = d;
    if ((fromBits & 8) == 8) {
      toBits |= 2;
    }
    result.f = e;
    result.b = toBits;
    return result;
  }

  private void h() {
    if ((a & 2) != 2) {
      c = new com.appbrain.c.m(c);
      a |= 2;
    }
  }

  private void i() {
    if ((a & 4) != 4) {
      d = new com.appbrain.c.m(d);
      a |= 4;
    }
  }

  @Override
  public final com.appbrain.c.b a(com.appbrain.c.d input, com.appbrain.c.g registry) {
    return c(input, registry);
  }

  public final t a() {
    t result = d();
    if (!result.f()) {
      throw new com.appbrain.c.q();
    }
    return result;
  }

  public final u a(k builder) {
    b = builder.a();
    a |= 1;
    return this;
  }

  /**
   * Skips t.a(). A set b that differs from j.a() is combined with other's b, otherwise it is
   * replaced. An empty local collection adopts other's and clears its bit; a non-empty one is
   * rewrapped, then extended.
   */
  public final u a(t other) {
    if (other != t.a()) {
      if (other.b()) {
        j value = other.c();
        if ((a & 1) == 1 && b != j.a()) {
          b = j.a(b).a(value).b();
        } else {
          b = value;
        }
        a |= 1;
      }
      if (!other.d.isEmpty()) {
        if (c.isEmpty()) {
          c = other.d;
          a &= ~2;
        } else {
          h();
          c.addAll(other.d);
        }
      }
      if (!other.e.isEmpty()) {
        if (d.isEmpty()) {
          d = other.e;
          a &= ~4;
        } else {
          i();
          d.addAll(other.e);
        }
      }
      if (other.d()) {
        c(other.e());
      }
    }
    return this;
  }

  public final u a(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    h();
    c.add(value);
    return this;
  }

  @Override
  public final com.appbrain.c.p b(com.appbrain.c.d input, com.appbrain.c.g registry) {
    return c(input, registry);
  }

  public final u b(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    i();
    d.add(value);
    return this;
  }

  public final u c(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    a |= 8;
    e = value;
    return this;
  }

  @Override
  public final Object clone() {
    return c();
  }

  @Override
  public final com.appbrain.c.i e() {
    return c();
  }

  @Override
  public final com.appbrain.c.b f() {
    return c();
  }

  @Override
  public final com.appbrain.c.o g() {
    return a();
  }
}
