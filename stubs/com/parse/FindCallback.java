// Stand-in for the Parse SDK (not served): the answer of ParseQuery.findInBackground.
package com.parse;

import java.util.List;

public abstract class FindCallback {
    public abstract void done(List<ParseObject> objects, ParseException e);
}
