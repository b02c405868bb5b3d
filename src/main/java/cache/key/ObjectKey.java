package cache.key;

import java.security.MessageDigest;

import r1.f_2;

public final class ObjectKey implements f_2 {

    public final Object object;

    /**
     * The wrapped object decides both equals and hashCode, so it must keep them stable while this
     * key is in use.
     */
    public ObjectKey(Object object) {
        Preconditions.checkNotNull(object);
        this.object = object;
    }

    @Override
    public void b(MessageDigest messageDigest) {
        // The digest sees only toString bytes, so two objects that print alike feed identical
        // input even if equals differs.
        messageDigest.update(object.toString().getBytes(f_2.a));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey objectKey = (ObjectKey) o;
            return object.equals(objectKey.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("ObjectKey{object=").append(object).append('}').toString();
    }
}
