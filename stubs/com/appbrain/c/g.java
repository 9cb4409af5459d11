// Stand-in for the unavailable ad SDK runtime: extension registry.
package com.appbrain.c;

public final class g {}
