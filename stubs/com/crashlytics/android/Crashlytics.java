package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit, which no registry serves: a kit that Fabric.with() takes.
 */
public class Crashlytics {
}
