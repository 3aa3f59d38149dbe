package net.youmi.android;

/**
 * Stand-in for the Youmi ad SDK's AdView: MainActivity only declares a field of it and never
 * creates one, so it shows no ads.
 */
public class AdView {
}
