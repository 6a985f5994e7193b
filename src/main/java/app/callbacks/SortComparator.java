/*
 * A Comparator whose kind picks the ordering. FILE_ORDER compares File objects and TASK_ORDER
 * compares j7 objects, each by delegating to a static compare method.
 */
package app.callbacks;

import com.my.target.h1_2;
import com.my.target.j7;
import com.my.target.j9;

import java.io.File;
import java.util.Comparator;

public final class SortComparator implements Comparator {

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    public static final SortComparator FILE_ORDER = new SortComparator(0);
    public static final SortComparator TASK_ORDER = new SortComparator(1);

    @Override
    public final int compare(Object a, Object b) {
        // Any kind other than 0 uses the second ordering, so each comparator may only sort
        // elements of the type its kind expects.
        switch (kind) {
            case 0:
                return h1_2.a((File) a, (File) b);
            default:
                return j9.a((j7) a, (j7) b);
        }
    }
}
