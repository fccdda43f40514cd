/*
 * Plain data that Gson fills from information.file: the hero's image name and the tools, each with
 * a display name, tips, an active or passive use state and a value.
 */
package com.melvomex.game.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The game's fixed information, as information.file holds it: the hero's image and the tools.
 */
public class GameInformation {
    public String heroImage;
    public List<ToolProperty> tools;

    public enum UseState {
        active, passive
    }

    public static class ToolProperty implements Serializable {
        public String image;
        public String name;
        public String tips;
        public UseState state;
        public String value;
    }
}
