package de.obvovan.focus.util;

/**
 * The sides of a TextView a compound drawable can sit on, in TextView's order.
 */
public enum CompoundDrawablePosition {
    LEFT, TOP, RIGHT, BOTTOM
}
