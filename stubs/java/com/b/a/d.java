/*
 * Stand-in for a logging library's level (package com.b.a, as the app imports it), which is not
 * served: FULL prints every log, NONE prints nothing.
 */
package com.b.a;

public enum d {
    FULL,
    NONE
}
