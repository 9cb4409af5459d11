/*
 * Builds and parses a y message holding b, boolean flags c and e, and a list of d items, using the
 * bit scheme in the class comment. Parsing, merging and the add methods fill these fields, d()
 * hands them to a new y, and clone and the copy overrides rebuild through c().
 */
package com.appbrain.f;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bits in a: 1 means b is set, 2 means c is set, 4 means items is a private mutable list, and 8
 * means e is set.
 */
public final class z extends com.appbrain.c.i {
  private int a;
  private boolean c;
  private boolean e;
  private j b = j.a();
  private List items = Collections.emptyList();

  z() {}

  private z c() {
    return new z().a(d());
  }

  // Reads tagged fields from the input until the end of the message or an unknown end tag.
  private z c(com.appbrain.c.d input, com.appbrain.c.g registry) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        // With bit 1 set, the sub-builder starts from the current b; a null result throws.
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
        case 16:
          a |= 2;
          c = input.d();
          break;
        // Each tag-26 entry appends one parsed item; a null item throws before the list is
        // touched.
        case 26: {
          e itemBuilder = d.g();
          input.a(itemBuilder, registry);
          d item = itemBuilder.b();
          if (item == null) {
            throw new NullPointerException();
          }
          h();
          items.add(item);
          break;
        }
        case 32:
          a |= 8;
          e = input.d();
          break;
        // Unknown tags go to input.b(tag); a false result ends parsing as tag 0 does.
        default:
          if (!input.b(tag)) {
            return this;
          }
          break;
      }
    }
  }

  // Copies the builder state into a new message, freezing the item list.
  private y d() {
    // Message bits: 1 stays 1, 2 stays 2, and 8 becomes 4. Example: a = 10 (c and e set) gives
    // toBits = 6.
    int toBits = 1;
    y result = new y('\0');
    int fromBits = a;
    if ((fromBits & 1) != 1) {
      toBits = 0;
    }
    result.c = b;
    if ((fromBits & 2) == 2) {
      toBits |= 2;
    }
    result.d = c;
    if ((a & 4) == 4) {
      // The built y shares this unmodifiable list; clearing bit 4 makes the next add copy it into
      // a fresh ArrayList through h().
      items = Collections.unmodifiableList(items);
      a &= ~4;
    }
    result.e = items;
    if ((fromBits & 8) == 8) {
      toBits |= 4;
    }
    result.f = e;
    result.b = toBits;
    return result;
  }

  /**
   * Copies items into a new ArrayList once, so adds never write into a list shared with a built or
   * merged message, or into Collections.emptyList().
   */
  private void h() {
    if ((a & 4) != 4) {
      items = new ArrayList<>(items);
      a |= 4;
    }
  }

  @Override
  public final com.appbrain.c.b a(com.appbrain.c.d input, com.appbrain.c.g registry) {
    return c(input, registry);
  }

  public final y a() {
    y result = d();
    if (!result.h()) {
      throw new com.appbrain.c.q();
    }
    return result;
  }

  public final z a(e builder) {
    h();
    items.add(builder.a());
    return this;
  }

  public final z a(k builder) {
    b = builder.a();
    a |= 1;
    return this;
  }

  /**
   * Skips y.a(). A set b that differs from j.a() is combined with other's b, otherwise it is
   * replaced. c and e are overwritten when other has them, and an empty item list adopts other's
   * list with bit 4 cleared.
   */
  public final z a(y other) {
    if (other != y.a()) {
      if (other.b()) {
        j value = other.c();
        if ((a & 1) == 1 && b != j.a()) {
          b = j.a(b).a(value).b();
        } else {
          b = value;
        }
        a |= 1;
      }
      if (other.d()) {
        a |= 2;
        c = other.e();
      }
      if (!other.e.isEmpty()) {
        if (items.isEmpty()) {
          items = other.e;
          a &= ~4;
        } else {
          h();
          items.addAll(other.e);
        }
      }
      if (other.f()) {
        a |= 8;
        e = other.g();
      }
    }
    return this;
  }

  @Override
  public final com.appbrain.c.p b(com.appbrain.c.d input, com.appbrain.c.g registry) {
    return c(input, registry);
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
