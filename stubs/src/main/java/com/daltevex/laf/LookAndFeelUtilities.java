// Stand-in for the maker's library, which can't be had here: look-and-feel helpers.
package com.daltevex.laf;

import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthLookAndFeel;

public class LookAndFeelUtilities {
    public static boolean isSynthLookAndFeel() {
        return UIManager.getLookAndFeel() instanceof SynthLookAndFeel;
    }
}
