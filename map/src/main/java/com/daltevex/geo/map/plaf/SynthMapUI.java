package com.daltevex.geo.map.plaf;

/**
 * The MapUI under a Synth look and feel; it paints as BasicMapUI, with the colours the look and
 * feel gives panels.
 */
public class SynthMapUI extends BasicMapUI {
}
