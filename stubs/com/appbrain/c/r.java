// Stand-in for the unavailable ad SDK runtime: unmodifiable string list.
package com.appbrain.c;

import java.util.AbstractList;

public class r extends AbstractList<String> implements n {
  private final n l;

  public r(n list) {
    l = list;
  }

  @Override public String get(int index) { return l.get(index); }

  @Override public int size() { return l.size(); }
}
