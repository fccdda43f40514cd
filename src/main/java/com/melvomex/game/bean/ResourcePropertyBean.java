/*
 * Enemy data handed to dialogs as a Serializable argument. clone makes a field-by-field copy; the
 * fields are numbers, a boolean and immutable strings, so lowering the copy's hp leaves the
 * original unchanged.
 */
package com.melvomex.game.bean;

import java.io.Serializable;

/**
 * An enemy: its image, numbers, the addition to the hero's attack, the life drain taken at the
 * start of a battle ("1/4" of the hero's hp) and whether it strikes first.
 */
public class ResourcePropertyBean implements Serializable, Cloneable {
    public String name;
    public String image;
    public int hp;
    public int damage;
    public int defense;
    public String damageAddition;
    public String lifeDrain;
    public boolean isFirst;

    /**
     * All fields are values, so the copy is independent.
     */
    @Override
    public ResourcePropertyBean clone() {
        try {
            return (ResourcePropertyBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
