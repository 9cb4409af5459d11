/*
 * Feeds hand-built byte sequences to the classes under test, then merges in a second value built
 * through their own setters. The asserts check each field's state after the merge. The helper
 * narrows each int to a byte, which lets the tests write the bytes as small numbers and chars.
 */
package com.appbrain.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;

public class MessageBuildersTest {
  private static com.appbrain.c.d in(int... b) {
    byte[] bytes = new byte[b.length];
    // Values above 127 would wrap to negative bytes in this cast.
    for (int i = 0; i < b.length; i++) bytes[i] = (byte) b[i];
    return new com.appbrain.c.d(bytes);
  }

  @Test
  public void uReadsAndMerges() {
    u builder = new u();
    // 1: nested {1: 5}, 2: "a", 3: "b", unknown 5: 7, 4: "x"
    builder.a(in(10, 2, 8, 5, 18, 1, 'a', 26, 1, 'b', 40, 7, 34, 1, 'x'), new com.appbrain.c.g());
    t m = builder.a(new u().a("c").b("d").a()).a();
    assertTrue(m.b());
    assertEquals(j.a(), m.c());
    // This list holds the value read from the bytes first and then the merged one, so merging
    // appends.
    assertEquals(Arrays.asList("a", "c"), m.d);
    assertEquals(Arrays.asList("b", "d"), m.e);
    assertTrue(m.d());
    assertEquals("x", m.e());
  }

  @Test
  public void zReadsAndMerges() {
    z builder = new z();
    // 1: nested {}, 2: true, 3: item {1: 1}, 3: item {}, unknown 6: 1, 4: false
    builder.a(in(10, 0, 16, 1, 26, 2, 8, 1, 26, 0, 48, 1, 32, 0), new com.appbrain.c.g());
    y m = builder.a(new z().a(d.g()).a()).a();
    assertTrue(m.b());
    assertTrue(m.d());
    assertTrue(m.e());
    // Three entries: the two read from the bytes plus one from the merge.
    assertEquals(3, m.e.size());
    assertTrue(m.f());
    assertFalse(m.g());
  }
}
