/*
 * Lists five tool kinds as enum constants, from brush to emoji.
 */
package com.meldador.sss.image_editor;

public enum ToolType {
    BRUSH,
    TEXT,
    ERASER,
    FILTER,

    EMOJI
}
