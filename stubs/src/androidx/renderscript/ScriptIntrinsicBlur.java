// Stand-in for androidx.renderscript's ScriptIntrinsicBlur: instead of a Gaussian blur it copies
// the input pixels to the output unchanged (a plain stand-in; the app only shows the result).
package androidx.renderscript;

public class ScriptIntrinsicBlur {
    private Allocation input;
    private float radius = 5f;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        if (radius <= 0f || radius > 25f) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        if (input == null) {
            throw new IllegalStateException("no input set");
        }
        int n = Math.min(input.pixels.length, output.pixels.length);
        System.arraycopy(input.pixels, 0, output.pixels, 0, n);
    }

    /** Nothing native to release here. */
    public void destroy() {
    }
}
