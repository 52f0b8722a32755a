/*
 * Stand-in for the Nokia UI API's FullCanvas, which no registry serves: a plain Canvas in
 * full-screen mode. The soft keys reach keyPressed with their own codes, -6 (left) and -7 (right).
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
