package com.calletor.screen.jkpscreenlight;

class AppFlavor {

    /**
     * The store build of the app. NONE and FIRST open market:// links, SECOND is the Samsung build
     * and THIRD the Amazon one; STANDARD, the Play Store build, opens market:// links too.
     */
    static int NONE = 0;
    static int FIRST = 1;
    static int SECOND = 2;
    static int THIRD = 3;
    static int LAST = 4;
    static int STANDARD = FIRST;
}
