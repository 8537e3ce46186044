/* Stand-in for the Parse Android SDK's ConfigCallback (not served here): receives a fetched config on the main thread. */
package com.parse;

public interface ConfigCallback {
    void done(ParseConfig config, ParseException e);
}
