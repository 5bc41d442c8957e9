package cloud.zentetro.compat.moremenu;

/**
 * Which set of slide-menu items MoreMenuBuilder shows.
 */
public enum SlideMenuType {
    /**
     * What each set contains is decided in MoreMenuBuilder.
     */
    TYPE0, TYPE1, TYPE2, TYPE3
}
