package crypto.ecdh;

import x9.j_2;

/**
 * Holds the point used by agree and encodePublicKey.
 */
public class PublicKey {

    private j_2 point;

    public PublicKey(j_2 point) {
        this.point = point;
    }

    public j_2 getPoint() {
        return point;
    }
}
