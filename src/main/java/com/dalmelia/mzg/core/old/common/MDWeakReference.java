/*
 * Wraps a weak reference so that two wrappers are equal, and hash alike, when their live referents
 * are equal. This lets such references work as keys in hash-based collections. Once either
 * referent has been cleared, equals returns false.
 */
package com.dalmelia.mzg.core.old.common;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * 弱引用
 *
 * 按所引用对象比较相等与哈希值。
 *
 */
public class MDWeakReference<T> extends WeakReference<T> {
    public MDWeakReference(T referent) {
        super(referent);
    }

    public MDWeakReference(T referent, ReferenceQueue<? super T> q) {
        super(referent, q);
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof MDWeakReference))
            return false;
        MDWeakReference<T> r = (MDWeakReference) o;
        if(r.get() == null)
            return false;
        T referent = this.get();
        if(referent == null)
            return false;
        return referent.equals(r.get());
    }

    @Override
    public int hashCode() {
        // A cleared referent falls back to the identity hash, so the hash code can change after
        // collection.
        if(get() == null)
            return super.hashCode();
        return get().hashCode();
    }
}
