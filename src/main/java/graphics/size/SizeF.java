/*
 * Mutable float width and height pair with value equality, usable as a hash key only while its
 * fields are left unchanged.
 */
package graphics.size;

import android.graphics.Rect;

public class SizeF {
    public float width;
    public float height;

    /**
     * Takes the rectangle's integer width and height, so a Rect from 2 to 10 across gives width
     * 8.0.
     */
    public static SizeF fromRect(Rect r) {
        return new SizeF(r.width(), r.height());
    }

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Leaves both fields at 0.0.
     */
    public SizeF() {

    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SizeF sizeF = (SizeF) o;

        // Float.compare counts NaN as equal to NaN and tells -0.0 apart from 0.0, unlike ==.
        if (Float.compare(sizeF.width, width) != 0) return false;
        return Float.compare(sizeF.height, height) != 0 ? false : true;

    }

    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public int hashCode() {
        // Zero of either sign hashes as 0, because -0.0f == +0.0f; objects that equals accepts
        // therefore share a hash.
        int result =  (width != +0.0f ? Float.floatToIntBits(width) : 0);
        result = 31 * result + (height != +0.0f ? Float.floatToIntBits(height) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Size (" + width + "," + height + ")";
    }
}
