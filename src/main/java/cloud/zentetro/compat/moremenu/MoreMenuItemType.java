/*
 * Lists the menu entry kinds that MoreMenuBuilder switches on, each paired with a distinct integer
 * code from 0 to 13.
 */
package cloud.zentetro.compat.moremenu;

public enum MoreMenuItemType {

    RATE(0),
    FEEDBACK(1),
    SHARE(2),
    PROXY_APPS(3),
    PRIVACY_POLICY(4),
    FAQ(5),
    GDPR(6),
    VIP(7),
    ABOUT(8),
    SIGN_IN(9),
    REFERRER(10),
    LANGUAGE(11),
    VIP_RESUME(12),
    HOME(13),
    ;

    int type;

    MoreMenuItemType(int type) {
        this.type = type;
    }
}
