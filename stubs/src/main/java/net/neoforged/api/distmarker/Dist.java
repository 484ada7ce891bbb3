// Plain stand-in of the loader's Dist for running the aspecti mod; not the real loader code.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
