// Stand-in for the unavailable ad SDK runtime: growable string list.
package com.appbrain.c;

import java.util.ArrayList;

public class m extends ArrayList<String> implements n {
  public static final n a = new r(new m());

  private m() {}

  public m(n list) {
    super(list);
  }
}
