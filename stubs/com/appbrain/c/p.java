// Stand-in for the unavailable ad SDK runtime: a builder that reads fields from an input.
package com.appbrain.c;

public interface p {
  p b(d input, g registry);
}
