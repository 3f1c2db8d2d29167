/*
 * Builds a two-color linear gradient shader, sized to a width and height, whose direction comes
 * from an integer orientation code.
 */
package com.belravan.cresento;

import android.graphics.LinearGradient;
import android.graphics.Shader;

class GradientProvider {

    static Shader getShader(int from, int to, int orientation, int width, int height) {
        // Codes 0 to 3 run top to bottom, bottom to top, left to right and right to left; CLAMP
        // repeats the end colors past the gradient line.
        return switch (orientation) {
            case 0 -> new LinearGradient(0, 0, 0, height, from, to, Shader.TileMode.CLAMP);
            case 1 -> new LinearGradient(0, height, 0, 0, from, to, Shader.TileMode.CLAMP);
            case 2 -> new LinearGradient(0, 0, width, 0, from, to, Shader.TileMode.CLAMP);
            case 3 -> new LinearGradient(width, 0, 0, 0, from, to, Shader.TileMode.CLAMP);
            default ->
                    new LinearGradient(0, 0, height, 0, from, to, Shader.TileMode.CLAMP);
        };
    }
}
