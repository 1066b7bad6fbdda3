/*
 * Stand-in for the text-selection helper's selection listener (com.c.a, shortened names as the
 * app's callers use them): a(CharSequence) receives the text the user selected.
 */
package com.c.a;

public interface b {

    /** The user selected this text. */
    void a(CharSequence selectedText);
}
