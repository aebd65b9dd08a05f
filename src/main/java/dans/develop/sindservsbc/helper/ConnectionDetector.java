/*
 * Defines a class whose constructor takes a Context and stores nothing.
 */
package dans.develop.sindservsbc.helper;

import android.content.Context;

public class ConnectionDetector {

    public ConnectionDetector(Context context) {
    }
}
