/* Stand-in for the Parse Android SDK's FunctionCallback (not served here): receives a cloud function's result on the main thread. */
package com.parse;

public interface FunctionCallback<T> {
    void done(T object, ParseException e);
}
