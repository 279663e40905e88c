// Stand-in for the maker's library, which can't be had here: a component painting with a model's rendering hints.
package com.daltevex.util.swing;

import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public class MComponent extends JComponent {
    private final RenderingHintsModel renderingHintsModel;

    public MComponent(RenderingHintsModel renderingHintsModel) {
        this.renderingHintsModel = renderingHintsModel;
    }

    @Override
    public void paint(Graphics g) {
        ((Graphics2D) g).addRenderingHints(renderingHintsModel.getRenderingHints());
        super.paint(g);
    }
}
