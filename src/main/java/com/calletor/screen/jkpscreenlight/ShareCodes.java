/*
 * Integer constants 0, 1 and 2, plus a LIMIT of 9.
 */
package com.calletor.screen.jkpscreenlight;

class ShareCodes {

    static int NONE = 0;
    static int FIRST = 1;
    static int SECOND = 2;
    static int LIMIT = 9;
}
