// Stand-in for the unavailable ad SDK runtime: list of strings.
package com.appbrain.c;

import com.google.protobuf.ByteString;
import java.util.List;

public interface n extends List<String> {
  default void a(ByteString value) {
    add(value.toStringUtf8());
  }
}
