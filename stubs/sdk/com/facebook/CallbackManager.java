// Stand-in for the Facebook SDK's CallbackManager, used because the real SDK (a sign-in service)
// can't be had here.
package com.facebook;

import android.content.Intent;

/**
 * Routes activity results to the Facebook callbacks registered for their request codes.
 */
public interface CallbackManager {

    /**
     * Returns true when a callback was registered for requestCode and has handled the result.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
