// Stand-in for the unavailable ad SDK runtime: builder base that u and z extend.
package com.appbrain.c;

public abstract class i extends b {
  public abstract i e();

  public abstract o g();
}
