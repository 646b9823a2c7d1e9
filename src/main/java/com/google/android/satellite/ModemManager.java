/*
 * Declares an empty abstract base type with no members.
 */
package com.google.android.satellite;

public abstract class ModemManager {}
