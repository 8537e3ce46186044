/* Stand-in for the Parse Android SDK's DeleteCallback (not served here): receives the end of a delete on the main thread. */
package com.parse;

public interface DeleteCallback {
    void done(ParseException e);
}
