package cloud.zentetro.compat.moremenu.slidingrootnav;

/**
 * The side the menu opens from: the content slides away toward the other side.
 */
public enum SlideGravity {
    LEFT(1), RIGHT(-1);

    /**
     * The sign of the content's slide: +1 (to the right) for LEFT, -1 (to the left) for RIGHT.
     */
    final int direction;

    SlideGravity(int direction) {
        this.direction = direction;
    }
}
