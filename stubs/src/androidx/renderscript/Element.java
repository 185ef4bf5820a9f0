// Stand-in for androidx.renderscript's Element: only U8_4 (RGBA, 8 bits a channel), as called.
package androidx.renderscript;

public class Element {
    private final int bytesPerPixel;

    private Element(int bytesPerPixel) {
        this.bytesPerPixel = bytesPerPixel;
    }

    public static Element U8_4(RenderScript rs) {
        return new Element(4);
    }
}
