// Stand-in for the unavailable ad SDK runtime: thrown for an uninitialised message.
package com.appbrain.c;

public class q extends RuntimeException {}
