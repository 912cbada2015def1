/*
 * Integer constants numbered 0 to 3, with LAST equal to THIRD.
 */
package com.calletor.screen.jkpscreenlight;

class ShareChoices {

    static int NONE = 0;
    static int FIRST = 1;
    static int SECOND = 2;
    static int THIRD = 3;
    static int LAST = 3;
}
