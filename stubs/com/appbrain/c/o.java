// Stand-in for the unavailable ad SDK runtime: message type.
package com.appbrain.c;

public interface o {}
